/*
 * Turns an on-screen resume or letter view into a file on external storage, and can also hand that
 * file to a share chooser. saveResume, shareResume and shareApp check the storage permission,
 * build the target path and call saveView. From KitKat on, saveView lays the view out as PDF pages
 * through writePdfForWidth, writePagedPdf and the two printPage methods; on older releases it
 * writes one PNG snapshot through captureRegion. Page geometry comes from the pageWidth,
 * pageHeight and pageMargin fields, in PDF points. Paging changes child visibility on the live
 * view and divides by the view's width, so it needs a laid-out view with non-zero size.
 */
package com.obtenor.resume.maker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtenor.resume.maker.classes.AppRater;
import com.obtenor.resume.maker.classes.Preferance;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//This view Save the PDF/Png for the perticular Resume or be Care letter of Share the Resume.

public class FileExport {
    private static final String TAG = "DSPICALCLASS";
    /**
     * A single shared instance; the only fields are constants, so calls keep no state between
     * them.
     */
    public static FileExport instance = new FileExport();
    /**
     * Sizes are in PDF points (1/72 inch). With a 30-point margin on each side, the content area
     * is 535 by 781 points.
     */
    final int pageWidth = 595;

    final int pageHeight = 841;
    final int pageMargin = 30;

    /**
     * Renders the view rows from startHeight up to, but not including, endHeight into a new bitmap
     * as wide as the view. Translating the canvas up by startHeight moves that band to the
     * bitmap's top, so start 100 and end 400 give a 300-pixel-tall bitmap. The background, or
     * white when there is none, is painted first. endHeight must exceed startHeight, since
     * createBitmap rejects a zero or negative height.
     */
    public static Bitmap captureRegion(View contentView, int startHeight, int endHeight) {
        Bitmap dBmp = Bitmap.createBitmap(contentView.getWidth(), endHeight - startHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dBmp);
        canvas.translate(0, -startHeight);
        Drawable backgroundDrawable = contentView.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        contentView.draw(canvas);
        return dBmp;
    }

    /**
     * Prepares an empty file at path and returns a stream to it, or null when the stream cannot be
     * opened. The path must contain a slash, or substring(0, -1) throws. The name part keeps its
     * leading slash, which File(parent, child) resolves under the parent. Only the last folder
     * level is created, and failures to create or delete are only logged or ignored.
     */
    private OutputStream openOutputStream(String path) {
        File file = null;
        String parentFolder = path.substring(0, path.lastIndexOf("/"));
        String fileName = path.substring(path.lastIndexOf("/"));
        File pdfDirPath = new File(parentFolder);
        if (!pdfDirPath.exists()) {
            pdfDirPath.mkdir();
        }
        file = new File(pdfDirPath, fileName);
        try {
            // An existing file at the path is deleted, so each export replaces the previous one of
            // the same name.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits the view into PDF pages of viewHeight view pixels and breaks only between rows, so no
     * row is cut unless it is taller than a page. Rows are found up to three levels deep through
     * vertical LinearLayouts, and any other view counts as one row. A ViewGroup at the first two
     * levels must be a LinearLayout, or the cast throws.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void writePagedPdf(View v, int viewHeight, String path, Boolean flagLetter) {
        // These attributes only set up the document; each page's size comes from the PageInfo
        // built in printPage.
        PrintAttributes attr = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asLandscape())
                .setResolution(new PrintAttributes.Resolution("zooey", Context.PRINT_SERVICE, 50, 50))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();

        PrintedPdfDocument pdf = new PrintedPdfDocument(v.getContext(), attr);
        // v must be a ViewGroup; its direct children are the outermost rows.
        ViewGroup vg = (ViewGroup) v;

        // pageNumber starts at 1 and, multiplied by viewHeight, gives the current page's lower
        // bound. previousPageBottomY is the y in v where the current page starts.
        int pageNumber = 1;
        int totalChild = vg.getChildCount();
        int vgHeight = vg.getHeight();
        int previousPageBottomY = 0;
        int bottomYOffset = 0;
        try {

            // a letter is drawn on a single page sized to the whole view
            if (flagLetter) {
                // Returns before the hiding pass, so the letter is drawn with every child exactly
                // as it is shown now.
                printPage(pdf, v);
                OutputStream os = openOutputStream(path);
                pdf.writeTo(os);
                os.close();
                pdf.close();
                return;
            }

            // The first pass hides every row that is not GONE. INVISIBLE keeps its layout space,
            // so every top and bottom used below stays put, while rows not yet placed draw blank.
            // A page printed at a break therefore shows nothing of the rows below the break in its
            // foot. GONE rows are left alone so the layout does not change.
            for (int i = 0; i < totalChild; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup && ((LinearLayout) child).getOrientation() == LinearLayout.VERTICAL) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {

                        View subChild = ((ViewGroup) child).getChildAt(j);
                        if (subChild instanceof ViewGroup && ((LinearLayout) subChild).getOrientation() == LinearLayout.VERTICAL) {

                            for (int k = 0; k < ((ViewGroup) subChild).getChildCount(); k++) {
                                View subslevel = ((ViewGroup) subChild).getChildAt(k);

                                if (subslevel.getVisibility() != View.GONE) {
                                    subslevel.setVisibility(View.INVISIBLE);
                                }
                            }


                        } else {
                            if (subChild.getVisibility() != View.GONE) {
                                subChild.setVisibility(View.INVISIBLE);
                            }
                        }


                    }

                } else {
                    if (child.getVisibility() != View.GONE) {
                        child.setVisibility(View.INVISIBLE);
                    }
                }

            }

            vgHeight = v.getHeight();
            previousPageBottomY = 0;
            bottomYOffset = 0;

            // The second pass walks the same rows in the same order. It shows each row once it
            // fits on the current page, and prints a page whenever a row would cross that page's
            // foot.
            for (int i = 0; i < totalChild; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup && ((LinearLayout) child).getOrientation() == LinearLayout.VERTICAL) {
                    // Tops and bottoms are relative to the parent, so each level adds its parent's
                    // top to get y in v's coordinates.
                    int childTopeY = child.getTop();

                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {

                        View subChild = ((ViewGroup) child).getChildAt(j);
                        if (subChild instanceof ViewGroup && ((LinearLayout) subChild).getOrientation() == LinearLayout.VERTICAL) {
                            Log.d("DSPICALCLASS", "POSITION " + i + " Child " + j + " GETTOP " + subChild.getTop());
                            int subChildTopeY = subChild.getTop() + childTopeY;
                            Log.d("DSPICALCLASS", "Third level child count : " + ((ViewGroup) subChild).getChildCount());
                            for (int k = 0; k < ((ViewGroup) subChild).getChildCount(); k++) {
                                View subslevel = ((ViewGroup) subChild).getChildAt(k);
                                // At this depth a row ending exactly on the page foot also moves
                                // to the next page (>=), while the two outer levels use >, which
                                // keeps such a row on the current page.
                                int subsLevelBottomY = subslevel.getBottom();
                                Log.d("DSPICALCLASS", "Buttom : " + subsLevelBottomY);
                                // A row crossing the boundary ends the page at its top. k is
                                // stepped back so the row is retried on the next page, and
                                // bottomYOffset carries the blank foot forward. Example: with
                                // viewHeight 1000, a row at 950-1050 ends page 1 at 950 and the
                                // offset becomes 50. On page 2 the row tests as 1100 against 2000,
                                // so it is shown. A row that already starts the page and still
                                // crosses is taller than a page: it is shown and cut at the foot.
                                if (subsLevelBottomY + subChildTopeY + bottomYOffset >= viewHeight * pageNumber) {
                                    Log.d("DSPICALCLASS", "A : " + pageNumber);
                                    int breakY = subslevel.getTop() + subChildTopeY;
                                    if (breakY <= previousPageBottomY) {
                                        breakY = previousPageBottomY + viewHeight;
                                        subslevel.setVisibility(View.VISIBLE);
                                    }
                                    printPage(pdf, v, previousPageBottomY, breakY, pageNumber);
                                    // The offset equals the old page's bound minus breakY, so on
                                    // the next page the test reduces to whether the row's absolute
                                    // bottom passes breakY plus viewHeight, the foot of the new
                                    // page.
                                    bottomYOffset = (viewHeight * pageNumber) - breakY;
                                    pageNumber++;
                                    previousPageBottomY = breakY;
                                    k--;
                                } else if (subsLevelBottomY >= vgHeight) {
                                    Log.d("DSPICALCLASS", "B : " + pageNumber);
                                    printPage(pdf, v, previousPageBottomY, vgHeight, pageNumber);
                                    pageNumber++;
                                    previousPageBottomY = subslevel.getTop() + subChildTopeY;
                                } else {
                                    Log.d("DSPICALCLASS", "C : " + pageNumber);
                                    // The row fits the current page, so it is shown; GONE rows
                                    // stay GONE.
                                    if (subslevel.getVisibility() != View.GONE) {
                                        subslevel.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                        } else {
                            int subChildBottomY = subChild.getBottom();
                            // Second-level rows use the same break, retry (j--) and offset steps
                            // as the third level, with childTopeY as the parent offset.
                            if (subChildBottomY + childTopeY + bottomYOffset > viewHeight * pageNumber) {
                                Log.d("DSPICALCLASS", "D : " + pageNumber);
                                int breakY = subChild.getTop() + childTopeY;
                                if (breakY <= previousPageBottomY) {
                                    breakY = previousPageBottomY + viewHeight;
                                    subChild.setVisibility(View.VISIBLE);
                                }
                                printPage(pdf, v, previousPageBottomY, breakY, pageNumber);
                                bottomYOffset = (viewHeight * pageNumber) - breakY;
                                pageNumber++;
                                previousPageBottomY = breakY;
                                j--;
                            } else if (subChildBottomY >= vgHeight) {
                                Log.d("DSPICALCLASS", "E : " + pageNumber);
                                printPage(pdf, v, previousPageBottomY, vgHeight, pageNumber);
                                pageNumber++;
                                previousPageBottomY = subChild.getTop() + childTopeY;
                            } else {
                                Log.d("DSPICALCLASS", "F : " + pageNumber);
                                if (subChild.getVisibility() != View.GONE) {
                                    subChild.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    }


                } else {
                    int childBottomY = child.getBottom();
                    // First-level rows need no parent offset, because their tops are already in
                    // v's coordinates; i-- retries the row on the new page.
                    if (childBottomY + bottomYOffset > viewHeight * pageNumber) {
                        int breakY = child.getTop();
                        if (breakY <= previousPageBottomY) {
                            breakY = previousPageBottomY + viewHeight;
                            child.setVisibility(View.VISIBLE);
                        }
                        printPage(pdf, v, previousPageBottomY, breakY, pageNumber);
                        bottomYOffset = (viewHeight * pageNumber) - breakY;
                        i--;
                        pageNumber++;
                        previousPageBottomY = breakY;
                    } else if (childBottomY >= vgHeight) {
                        printPage(pdf, v, previousPageBottomY, vgHeight, pageNumber);
                        pageNumber++;
                        previousPageBottomY = child.getTop();
                    } else {
                        if (child.getVisibility() != View.GONE) {
                            child.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Prints the last page from the final break. Like every other page here, it is a full
            // 595 by 841 points however little content remains.
            printPage(pdf, v, previousPageBottomY, 0, pageNumber);
            // The file is opened only after every page is finished, so it is created and written
            // in one step.
            OutputStream os = openOutputStream(path);
            pdf.writeTo(os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after a successful write and after a caught IOException alike.
        pdf.close();

    }

    ///here i set dynamic height
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void writePdfForWidth(View v, String path, Boolean flagLetter) {
        // height of one page's printable area, in view pixels
        double scale = (pageWidth - pageMargin * 2.0) / v.getWidth();
        // Example: a view 1070 pixels wide gives a scale of 535 / 1070 = 0.5, and a page height of
        // 781 / 0.5 = 1562 view pixels, the band printPage shows on each page.
        int singlePageHeight = (int) ((pageHeight - pageMargin * 2.0) / scale);
        writePagedPdf(v, singlePageHeight, path, flagLetter);

    }

    /**
     * Below API 23, storage access is granted at install, so true is returned without a check.
     * From API 23 this only reads the runtime grant and never asks for it. A false result makes
     * the save and share methods return without writing anything.
     */
    public static boolean hasStoragePermission(Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes the whole view as a single PNG. The ARGB_8888 bitmap takes width × height × 4 bytes,
     * so a 1080 by 5000 pixel resume needs about 21.6 MB. PNG is lossless, so the quality argument
     * 100 has no effect.
     */
    private void savePng(ViewGroup contentView, String path) {
        Bitmap snapshot = captureRegion(contentView, 0, contentView.getHeight());
        snapshot.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream(path));
    }

    //set the hight dynamic and set the view
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void printPage(PrintedPdfDocument pdf, View v) {
        // Draws the whole view onto one page as tall as the view's scaled height plus one margin.
        // Example: a 1070 by 2000 pixel view at scale 0.5 gives a 595 by 1030 point page with
        // content from y 30 to 1030, so the margin is at the top and sides only.
        double scale = (pageWidth - pageMargin * 2.0) / v.getWidth();
        int start=0;
        PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(pageWidth, (int)(((v.getHeight()+start) * scale))+pageMargin, 1).create());
        int startTop = pageMargin;
        Rect clip = new Rect(pageMargin, startTop, pageWidth-pageMargin , (int) (v.getHeight() * scale)+2*pageMargin );
        Matrix matrix = new Matrix();
        matrix.setScale((float) scale, (float) scale, 0, 0);
        Canvas canvas = page.getCanvas();

        // The clip is set before setMatrix, so it is in page points. setMatrix then replaces the
        // canvas transform, and the translate that follows is in view pixels, hence the margin
        // divided by scale. At scale 0.5, 30 points becomes 60 view pixels.
        canvas.clipRect(clip);
        canvas.setMatrix(matrix);
        canvas.translate((float) (pageMargin / scale), (float) (pageMargin / scale) - start);

        v.draw(canvas);
        pdf.finishPage(page);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void printPage(PrintedPdfDocument pdf, View v, int startHeight, int endHeight, int pageNumber) {
        // Draws one fixed-size page showing view rows from startHeight down through the 535 by 781
        // point clip, which is viewHeight view pixels as computed in writePdfForWidth. pageNumber
        // becomes the page's number in the document.
        double scale = (pageWidth - pageMargin * 2.0) / v.getWidth();
        PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create());
        int startTop = pageMargin;
        Rect clip = new Rect(pageMargin, startTop, pageWidth-pageMargin , pageHeight - pageMargin );
        Matrix matrix = new Matrix();
        matrix.setScale((float) scale, (float) scale, 0, 0);
        Canvas canvas = page.getCanvas();
        canvas.clipRect(clip);
        canvas.setMatrix(matrix);
        // Same transform as the letter page, plus a shift up by startHeight view pixels, so that
        // row sits under the top margin.
        canvas.translate((float) (pageMargin / scale), (float) (pageMargin / scale) - startHeight);
        v.draw(canvas);
        pdf.finishPage(page);
    }

    /**
     * Saves the view under dir/name on external storage and returns the full path, or returns null
     * without writing when the storage permission is missing. The extension follows what saveView
     * writes at this OS level, .pdf from KitKat and .png before, and is added only when the whole
     * path contains no dot.
     */
    public String saveResume(ViewGroup view, Activity context, String dir, String name, boolean flagLetter) {

        if (!hasStoragePermission(context))
            return null;
        String saved_path = Environment.getExternalStorageDirectory() + File.separator + dir + File.separator + name;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (saved_path.indexOf(".") < 0)
                saved_path += ".pdf";
        } else {
            if (saved_path.indexOf(".") < 0)
                saved_path += ".png";
        }
        saveView(view, saved_path,flagLetter);
        // Every save bumps a stored counter. On every third save (3, 6, 9 …) while the rating flag
        // is still 0, AppRater.app_launched is called.
        Preferance.setAddedResumeCount(context, Preferance.getAddedResumeCount(context) + 1);
        if (Preferance.getAddedResumeCount(context) % 3 == 0 && Preferance.getRatingDone(context) == 0) {
            AppRater.app_launched(context);
        }

        return saved_path;
    }


    /**
     * Writes the file as saveResume does, without touching the save counter, then offers it
     * through a share chooser. Returns silently when the storage permission is missing.
     */
    public void shareResume(ViewGroup view, Activity context, String dir, String name, String sharevia, Boolean flagLetter) {

        if (!hasStoragePermission(context))
            return;

        String saved_path = Environment.getExternalStorageDirectory() + File.separator + dir + File.separator + name;
        String fileType = "image/png";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (saved_path.indexOf(".") < 0)
                saved_path += ".pdf";

            fileType = "application/pdf";
        } else {
            if (saved_path.indexOf(".") < 0)
                saved_path += ".png";
        }

        // Email, in any letter case, replaces the file type with message/rfc822 whatever format
        // was written.
        if (sharevia.equalsIgnoreCase("Email"))
            fileType = "message/rfc822";

        saveView(view, saved_path,flagLetter);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String ApplicationCodeName = context.getPackageName();
        shareIntent.setType(fileType);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.cover_letter_sub));
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.cover_letter_text) + " \nhttps://play.google.com/store/apps/details?id=" + ApplicationCodeName);
        // FileProvider builds a content URI under the authority "package name + .fileprovider".
        // getUriForFile throws IllegalArgumentException when no provider with that authority
        // covers the path. The read-grant flag lets the receiving app open that URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(saved_path)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_result)));
    }

    /**
     * Picks the format by OS level: PDF pages from KitKat, where the PDF classes used here first
     * exist, or else one PNG. Any exception from PDF writing is printed and not rethrown.
     */
    public void saveView(ViewGroup view, String path, Boolean flagLetter) {

        int contentWidth = view.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                writePdfForWidth(view, path, flagLetter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            savePng(view, path);
        }
    }

    /**
     * Same steps as shareResume, except that the subject and text come from the share_app strings.
     */
    public void shareApp(ViewGroup view, Activity context, String dir, String name, String sharevia, Boolean flagLetter) {

        if (!hasStoragePermission(context))
            return;

        String saved_path = Environment.getExternalStorageDirectory() + File.separator + dir + File.separator + name;
        String fileType = "image/png";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (saved_path.indexOf(".") < 0)
                saved_path += ".pdf";

            fileType = "application/pdf";
        } else {
            if (saved_path.indexOf(".") < 0)
                saved_path += ".png";
        }

        if (sharevia.equalsIgnoreCase("Email"))
            fileType = "message/rfc822";

        saveView(view, saved_path,flagLetter);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String ApplicationCodeName = context.getPackageName();
        shareIntent.setType(fileType);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_text) + " \nhttps://play.google.com/store/apps/details?id=" + ApplicationCodeName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(saved_path)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_result)));
    }

}
