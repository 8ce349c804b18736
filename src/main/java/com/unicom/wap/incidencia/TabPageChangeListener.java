/*
 * Restyles the General and goods tab buttons of the task-detail screen each time the pager selects
 * a page. Both buttons are found through the owning fragment's activity.
 */
package com.unicom.wap.incidencia;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPButton;

/**
 * Keeps the two tab buttons' look in step with the pager page. Only onPageSelected changes
 * anything; the other two callbacks do nothing.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    /**
     * Gives access to the owning TaskDetailFragment, whose activity holds both tab buttons.
     */
    final TaskDetailResponseHandler handler;
    
	TabPageChangeListener(TaskDetailResponseHandler handler) {
		this.handler = handler;
	}
    
	@Override
    public void onPageScrollStateChanged(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
    	// reset both tabs, then highlight the selected one
    	handler.owner.getActivity().findViewById(R.id.general).setBackgroundResource(R.drawable.btnbckwhiteunsell);
        ((WAPButton)handler.owner.getActivity().findViewById(R.id.general)).setTextColor(Color.WHITE);
        ((WAPButton)handler.owner.getActivity().findViewById(R.id.general)).setFontFromAsset("fonts/HelveticaNeue-Light.otf");
        
        // The goods tab uses its own drawables for both states, different from the General tab's.
        handler.owner.getActivity().findViewById(R.id.mercancias).setBackgroundResource(R.drawable.btnbckwhiteunselr);
        ((WAPButton)handler.owner.getActivity().findViewById(R.id.mercancias)).setTextColor(Color.WHITE);
        ((WAPButton)handler.owner.getActivity().findViewById(R.id.mercancias)).setFontFromAsset("fonts/HelveticaNeue-Light.otf");
        
            // Positions 0 and 1 follow the pager's page order, General then goods, and any other
            // position leaves both tabs unselected. For example, position 1 gives the goods tab
            // its selected background, blue rgb(63,157,217) text and a bold font, while General
            // keeps white text in the light font.
            if (position == 0) {
            	handler.owner.getActivity().findViewById(R.id.general).setBackgroundResource(R.drawable.btnbckwhitesell);
                ((WAPButton)handler.owner.getActivity().findViewById(R.id.general)).setTextColor(Color.rgb(63, 157, 217));
                ((WAPButton)handler.owner.getActivity().findViewById(R.id.general)).setFontFromAsset("fonts/HelveticaNeue-Bold.otf");
            }
            if (position == 1) {
                handler.owner.getActivity().findViewById(R.id.mercancias).setBackgroundResource(R.drawable.btnbckwhiteselr);
                ((WAPButton)handler.owner.getActivity().findViewById(R.id.mercancias)).setTextColor(Color.rgb(63, 157, 217));
                ((WAPButton)handler.owner.getActivity().findViewById(R.id.mercancias)).setFontFromAsset("fonts/HelveticaNeue-Bold.otf");
            }
    }
}
