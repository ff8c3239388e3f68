/*
 * Lists the 17 resume formats as thumbnail cards in a two-column grid. Each entry holds a format
 * number string, a display name and a drawable; tapping a card opens PreviewActivity with the
 * profile name received in this screen's intent and that number. The number strings "1" to "17"
 * match the values PreviewActivity accepts for choosing its fragment.
 */
package com.obtenor.resume.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.model.ModelImage;

import java.util.ArrayList;

public class PreviewImageActivity extends AppCompatActivity {

    private ImageAdapter imageAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Filled once in onCreate; the adapter and the span lookup both read this same list.
     */
    private ArrayList<ModelImage> modelImageArrayList = new ArrayList<ModelImage>();

    String profileName = "";

    /**
     * Builds one grid entry; resumeNo is kept as a string because it is passed on as an intent
     * extra and compared as text in PreviewActivity.
     */
    private ModelImage getimages(String resumeNo, String name, int imageResId) {
        ModelImage model = new ModelImage();
        model.setResume_No(resumeNo);
        model.setResume_name(name);
        model.setResume_image(imageResId);
        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = findViewById(R.id.adView);
        if(Const.isNetworkAvailable(PreviewImageActivity.this)) {

            TextView txtadstext = findViewById(R.id.txtAdsText);
            AdsController.getInstance(this).bannerAds(mAdView,txtadstext);
        }

        profileName = getIntent().getStringExtra("profilenamenew");

        ActionBar ab = getSupportActionBar();
        ab.setTitle(profileName);
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Order here is the grid order, left to right and top to bottom.
        modelImageArrayList.add(getimages("1","Resume Format 1", R.drawable.ic_resume_one));
        modelImageArrayList.add(getimages("2","Resume Format 2", R.drawable.ic_resume_two));
        modelImageArrayList.add(getimages("3","Resume Format 3", R.drawable.ic_resume_three));
        modelImageArrayList.add(getimages("4","Resume Format 4", R.drawable.ic_resume_four));
        modelImageArrayList.add(getimages("5","Resume Format 5", R.drawable.ic_resume_five));
        modelImageArrayList.add(getimages("6","Resume Format 6", R.drawable.ic_resume_six));
        modelImageArrayList.add(getimages("7","Resume Format 7", R.drawable.ic_resume_seven));
        modelImageArrayList.add(getimages("8","Resume Format 8", R.drawable.ic_resume_eight));
        modelImageArrayList.add(getimages("9","Resume Format 9", R.drawable.ic_resume_nine));
        modelImageArrayList.add(getimages("10","Resume Format 10", R.drawable.ic_resume_ten));
        modelImageArrayList.add(getimages("11","Resume Format 11", R.drawable.ic_resume_eleven));
        modelImageArrayList.add(getimages("12","Resume Format 12", R.drawable.ic_resume_twelve));
        modelImageArrayList.add(getimages("13","Resume Format 13", R.drawable.ic_resume_thirteen));
        modelImageArrayList.add(getimages("14","Resume Format 14", R.drawable.ic_resume_fourteen));
        modelImageArrayList.add(getimages("15","Resume Format 15", R.drawable.ic_resume_fifteen));
        modelImageArrayList.add(getimages("16","Resume Format 16", R.drawable.ic_resume_sixteen));
        modelImageArrayList.add(getimages("17","Resume Format 17", R.drawable.ic_resume_seventeen));

        recyclerView = findViewById(R.id.recycler_view);
        imageAdapter = new ImageAdapter(this, modelImageArrayList);

        gridLayoutManager = new GridLayoutManager(this,2);
        // A null entry would span both columns, a non-null one takes one. Every entry added above
        // is non-null, so the 17 cards fill 8 full rows and a ninth row with the last card alone.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (modelImageArrayList.get(position)!=null)
                    return 1;
                return 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imageAdapter);

        AdsController.getInstance(this).showInterstitial();
    }


    /**
     * Binds each ModelImage to a list_item_preview_images card and wires its tap to open the
     * preview for that format.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

        private Context context;
        private ArrayList<ModelImage> images;

        public ImageAdapter(Context context,ArrayList<ModelImage> input) {
            // Holds the activity's list reference, so the adapter and span lookup see the same
            // entries.
            this.images = input;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            ImageView thumbImage;
            RelativeLayout itemLayout;

            public MyViewHolder(View itemView) {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.RRclick);
                nameText  = itemView.findViewById(R.id.txtresumename);
                thumbImage  = itemView.findViewById(R.id.imgthumb);
            }
        }



        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_preview_images, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The final model is captured by the click listener, so a tap opens the format bound
            // to that card.
            final ModelImage model = images.get(position);
            holder.nameText.setText(model.getResume_name());
            holder.thumbImage.setImageResource(model.getResume_image());

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(PreviewImageActivity.this,PreviewActivity.class);
                    // The profile name from this screen's own intent is passed on unchanged as the
                    // preview's title.
                    i.putExtra("profilenamenew",profileName);
                    i.putExtra("resumenumber",model.getResume_No());
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }


}
