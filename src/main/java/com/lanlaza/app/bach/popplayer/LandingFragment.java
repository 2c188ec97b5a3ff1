/*
 * Builds the landing screen from the fragment_front layout and connects scroll, item and
 * back-button listeners that call back into this fragment's package-visible fields. setContentList
 * needs onCreateView to have run, because it passes the list straight to landingView. As an
 * Observer of PlaybackPosition, the fragment keeps layoutActive in step with the slide position.
 * onDestroyView and closeAllThreads share the same shutdown steps. The list-editing hooks
 * inherited from PlayerFragment do nothing here or return false.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.NexAdImageView;
import com.lanlaza.app.bach.widget.NexLandingView;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public final class LandingFragment extends PlayerFragment implements Observer {
    private final String logTag = "LandingFragment";
    /**
     * True while the sliding layout is open. The back-button listener flips it, and update
     * recomputes it from PlaybackPosition.
     */
    boolean layoutActive = false;
    /**
     * Copy of the contentList reference, taken when an item is tapped to play. onResume walks it
     * to mark entries, and it stays null until the first tap.
     */
    ArrayList lastPlayedList;
    /**
     * Untyped list of ContentInfo items shown by landingView. Readers cast each element, and
     * listeners index into it by position.
     */
    ArrayList contentList;
    private NexScrollView scrollView;
    private ImageButton backButton;
    private NexAdImageView adView;
    NexLandingView landingView;
    /**
     * Set from getActivity in onCreateView and used by the listeners for sliding, favorites and
     * file checks.
     */
    MainActivity mainActivity;
    private ViewGroup rootView;
    private ViewGroup container;
    
    public LandingFragment() {
        super();
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup, android.os.Bundle savedInstanceState) {
        container = paramViewGroup;
        mainActivity = (MainActivity) getActivity();
        // Inflating with attachToRoot false returns the layout unattached, leaving the fragment
        // framework to add it to the container.
        rootView = (ViewGroup) paramLayoutInflater
                .inflate(R.layout.fragment_front,
                        paramViewGroup, false);
        scrollView = (NexScrollView) rootView.findViewById(R.id.main_list_scroll_view);
        scrollView.setScrollStateListener(new LandingScrollListener(this));
        landingView = (NexLandingView) rootView.findViewById(R.id.main_landing_view);
        landingView.setListener(new LandingItemListener(this));
        backButton = (ImageButton)rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new LandingBackButtonClickListener(this));
        adView = (NexAdImageView)rootView.findViewById(R.id.nex_ad_imageview);
        adView.init(mainActivity);
        return rootView;
    }
    
    /**
     * landingView is only assigned in onCreateView, so calling this earlier dereferences null.
     */
    public final void setContentList(ArrayList list){
        contentList = list;
        landingView.setContents(contentList);
    }
    
    @Override
    public final void onDestroyView() {
        Log.d(logTag, "onDestroyView() is called");
        // Either background thread may not exist, hence the null checks before interrupting.
        Thread thread = landingView.getThumbnailThread();
        if (thread != null) {
            thread.interrupt();
        }
        Thread thread2 = scrollView.getResetThread();
        if (thread2 != null) {
            thread2.interrupt();
        }
        // Thumbnails are recycled and loading stopped before super tears down the view they belong
        // to.
        landingView.recycleThumbnails();
        landingView.stopContentLoading();
        super.onDestroyView();
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void setAction(ContentAction action) {
    }

    @Override
    public boolean isInSelectionMode() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void resetList() {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void addContent(ContentInfo content) {
    }

    /**
     * Repeats the onDestroyView shutdown steps without ending the view, so background work can be
     * halted while the fragment's view remains.
     */
    @Override
    public void closeAllThreads() {
        Log.d(logTag, "closeAllThreads() is called...");
        Thread thread = landingView.getThumbnailThread();
        if (thread != null) {
            thread.interrupt();
        }
        Thread thread2 = scrollView.getResetThread();
        if (thread2 != null) {
            thread2.interrupt();
        }
        landingView.recycleThumbnails();
        landingView.stopContentLoading();
    }

    @Override
    public void update(Observable observable, Object data) {        
        // Only PlaybackPosition notifications count. For example, a position equal to layoutMaxDx
        // sets layoutActive true, and any other value, including 0, sets it false.
        if(observable instanceof PlaybackPosition){
            final PlaybackPosition positionObj = (PlaybackPosition)observable;
            final int dx = positionObj.getPosition();
            Log.d(logTag, "update() : dx : "+dx);
            if(dx==MainActivity.layoutMaxDx){
                layoutActive = true;
            }else{
                layoutActive = false;
            }
        }
    }

    @Override
    public void onResume() {
        Log.d(logTag, "onResume() is called...");
        // Before the fragment resumes, each item in the last played list whose
        // checkFileManagerExists result is 2 is marked as not to be played. If nothing has been
        // played yet, the list is null and this loop is skipped.
        if( (lastPlayedList!=null) ){
            for(Object objInfo : lastPlayedList){
                final ContentInfo info = (ContentInfo)objInfo;
                if(mainActivity.checkFileManagerExists(info.getUrl())==2){
                    // Guarded because landingView is only assigned in onCreateView.
                    if(landingView!=null){
                        landingView.setContentNotToBePlayed(info);
                    }
                }
            }
        }
        super.onResume();
    }

}
