/*
 * Binds a list of education entries to RecyclerView cards built from the education layout, one
 * card per entry. Each field is hidden when its text is empty and made visible again otherwise,
 * because a recycled holder may still carry the visibility set for an earlier entry. The passing
 * year is the one field that is never hidden; it shows "Pursuing" when empty. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.obtenor.resume.maker.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.EducationQualification;

import java.util.ArrayList;

public class NineEducation extends RecyclerView.Adapter<NineEducation.MyViewHolder> {

    private Context mContext;
    private ArrayList<EducationQualification> educationList;


    /**
     * Looks up its five TextViews once per inflated card, so onBindViewHolder only sets text and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView degreeCourse,institute,university,passingYear,percentage;

        public MyViewHolder (View view) {
            super(view);

            degreeCourse=view.findViewById(R.id.itemEduDegreeCourse11);
            institute=view.findViewById(R.id.itemEduInstituteCollege11);
            university=view.findViewById(R.id.itemEduUniversityBord11);
            percentage=view.findViewById(R.id.itemEduPercentageCGPA11);
            passingYear=view.findViewById(R.id.itemEduPassingYear11);

        }
    }

    public NineEducation(Context mContext, ArrayList<EducationQualification> educationList) {
        this.educationList = educationList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on every call, so a change the caller makes shows up
        // once the adapter is notified.
        return educationList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Every getter must return a non-null string, since length() is called on each value
        // directly.
        EducationQualification qualification=educationList.get(position);

        if(qualification.getQualification().length()==0){
            holder.degreeCourse.setVisibility(View.GONE);
        }else{
            holder.degreeCourse.setVisibility(View.VISIBLE);
            holder.degreeCourse.setText(qualification.getQualification());
        }

        if(qualification.getInstitute().length()==0){
            holder.institute.setVisibility(View.GONE);
        }else{
            holder.institute.setVisibility(View.VISIBLE);
            holder.institute.setText(qualification.getInstitute());
        }

        if(qualification.getUniversity().length()==0){
            holder.university.setVisibility(View.GONE);
        }else{
            holder.university.setVisibility(View.VISIBLE);
            holder.university.setText(qualification.getUniversity());
        }

        if(qualification.getPercentage().length()==0){
            holder.percentage.setVisibility(View.GONE);
        }else{
            holder.percentage.setVisibility(View.VISIBLE);
            // Percentage flag 0 adds "%", e.g. "78%"; any other flag adds " CGPA", e.g. "8.2 CGPA".
            holder.percentage.setText(qualification.getPercentage()+(qualification.getPercentage_flag()==0 ? "%" : " CGPA"));
        }


        // The view stays visible in both branches, so an empty year shows "Pursuing" instead of
        // disappearing, and a set year such as "2019" is shown as it is.
        if(qualification.getPassing_year().length()==0){
            holder.passingYear.setText("Pursuing");
        }else{
            holder.passingYear.setText(qualification.getPassing_year());
        }



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's parameters apply, and attachToRoot is false because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.education, parent, false);
        return new MyViewHolder(itemView);
    }
}
