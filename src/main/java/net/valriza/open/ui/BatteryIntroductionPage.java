/*
 * Builds a five-page swipeable introduction screen in code: four full-image pages and a fifth page
 * that carries a centred done button, all hosted in a LineWorkspace with a PointBar indicator laid
 * over the bottom edge. The activity hands itself to the workspace as its SelectionListener, so a
 * selected index arriving in onSelected moves the indicator to the matching point. The static
 * density is written in onCreate before any density-scaled margin or the PointBar is built, and
 * stays readable through the class afterwards.
 */
package net.valriza.open.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.valriza.open.R;
import net.valriza.open.components.LineWorkspace;
import net.valriza.open.components.PointBar;
import net.valriza.open.components.SelectionListener;

public class BatteryIntroductionPage extends Activity implements SelectionListener {
    private LineWorkspace workspace;
    private PointBar pointBar;
    /**
     * Screen density factor from the display metrics, used to turn dp-style margins into pixels;
     * public and static, so it is shared by every instance and overwritten on each onCreate.
     */
    public static float density;

    @Override
    public void onSelected(int index) {
        // Indices 0 to 4 match the five pages in the order they are added; any other index falls
        // into the empty default and leaves the indicator unchanged.
        switch (index) {
            case 0:
                pointBar.selectPoint(0);
                break;
            case 1:
                pointBar.selectPoint(1);
                break;
            case 2:
                pointBar.selectPoint(2);
                break;
            case 3:
                pointBar.selectPoint(3);
                break;
            case 4:
                pointBar.selectPoint(4);
                break;
            default:

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this has to stay ahead of
        // the setContentView call at the end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set first because the button margin, the PointBar constructor and the indicator margin
        // below all read it.
        BatteryIntroductionPage.density = getApplicationContext().getResources().getDisplayMetrics().density;
        workspace = new LineWorkspace(this, 0);
        // Registers this activity as the workspace's listener; onSelected is the SelectionListener
        // callback it can invoke.
        workspace.setPageChangeListener(this);
        workspace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ImageView pageOne = new ImageView(this);
        pageOne.setBackgroundResource(R.drawable.help_index_1);
        ViewGroup.LayoutParams pageOneParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Order of addView fixes the page order, so this image is page index 0 in onSelected.
        workspace.addView(pageOne, pageOneParams);

        ImageView pageTwo = new ImageView(this);
        pageTwo.setBackgroundResource(R.drawable.help_index_2);
        ViewGroup.LayoutParams pageTwoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        workspace.addView(pageTwo, pageTwoParams);

        ImageView pageThree = new ImageView(this);
        pageThree.setBackgroundResource(R.drawable.help_index_3);
        ViewGroup.LayoutParams pageThreeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        workspace.addView(pageThree, pageThreeParams);

        ImageView pageFour = new ImageView(this);
        pageFour.setBackgroundResource(R.drawable.help_index_4);
        ViewGroup.LayoutParams pageFourParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        workspace.addView(pageFour, pageFourParams);

        // The last page is a RelativeLayout rather than an ImageView so it can hold the done
        // button positioned over its background.
        RelativeLayout pageFive = new RelativeLayout(this);
        pageFive.setBackgroundResource(R.drawable.help_index_5);
        ViewGroup.LayoutParams pageFiveParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        workspace.addView(pageFive, pageFiveParams);

        Button intr_done = new Button(this);
        intr_done.setText(R.string.btn_intr_text);
        intr_done.setGravity(Gravity.CENTER);
        intr_done.setTextColor(Color.WHITE);
        intr_done.setBackgroundResource(R.drawable.selector_intr_button);
        intr_done.setOnClickListener(new IntroductionDoneClickListener(this));
        RelativeLayout.LayoutParams intrParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        intrParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        intrParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Converts 60 to pixels and truncates; for example a density of 1.5 gives a bottom margin
        // of 90 pixels.
        intrParams.bottomMargin = (int) (60 * density);
        pageFive.addView(intr_done, intrParams);

        // Stacks the workspace and the indicator in one container; the indicator is added second,
        // so it is drawn over the pages.
        RelativeLayout rayoutInner = new RelativeLayout(this);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        rayoutInner.addView(workspace, p1);
        pointBar = new PointBar(this, density);
        pointBar.setup(0);
        RelativeLayout.LayoutParams pointBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pointBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Half the done button's margin, so on the last page the indicator sits below the button;
        // at density 1.5 this is 45 pixels.
        pointBarParams.bottomMargin = (int) (30 * density);
        rayoutInner.addView(pointBar, pointBarParams);

        // Content is set only after the whole view tree is assembled.
        setContentView(rayoutInner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

}
