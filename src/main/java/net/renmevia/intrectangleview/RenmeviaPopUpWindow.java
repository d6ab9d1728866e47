/*
 * Shows a full-screen popup holding a rectangle banner view, but only on every nth call to show.
 * The constructor inflates the layout, finds the banner view inside it and links the two, so a
 * failed banner load inside the view dismisses this window. A counter kept in the app's default
 * shared preferences counts calls to show across launches. When it reaches n, the banner is
 * loaded, the counter goes back to 1 and the window appears. load, pause and stop pass straight
 * through to the banner view.
 */
package net.renmevia.intrectangleview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import jp.co.renvolin.sugoizo.bananya.R;

public class RenmeviaPopUpWindow extends PopupWindow {

    Context m_context;
    RenmeviaIntRectangleView splashView;

    public RenmeviaPopUpWindow(Context context) {
        super(context);
        m_context = context;
        LayoutInflater inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.popupwindow, null);
        setContentView(layout);
        splashView = (RenmeviaIntRectangleView) layout
                .findViewById(R.id.renmeviaIntRectangleView1);
        // The view dismisses its popUpWindow in onAdcBannerDidFailReceiveAd, so without this link
        // a failed ad would leave an empty popup on screen.
        splashView.popUpWindow = this;
            setBackgroundDrawable(new BitmapDrawable(m_context
                    .getApplicationContext().getResources(), Bitmap
                    .createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout);
        setOutsideTouchable(true);  
        setFocusable(true);
        LinearLayout pop = (LinearLayout) layout
                .findViewById(R.id.linearLayoutMain);
        pop.setClickable(true);
        // Tapping the main layout pauses first, which blanks the banner's web view and pauses the
        // banner, then closes the window.
        pop.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                pause();
                dismiss();
            }
        });
    }
    
    private static final String VOTE_DLG_SHOW_COUNT_DOWN_PREF_KEY = "vote_countdown";  
    
    /**
     * commit writes synchronously, so the next show call, even in a new process, reads the stored
     * value.
     */
    private void updateCountdown(int countdown) {  
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(m_context.getApplicationContext());  
        SharedPreferences.Editor edit = sp.edit();  
        edit.putInt(VOTE_DLG_SHOW_COUNT_DOWN_PREF_KEY, countdown);  
        edit.commit();  
    }  
    
    public void show(View parent, int n) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(m_context.getApplicationContext());  
        // With n = 3, calls read 1 and 2 and return without showing. The third call reads 3, shows
        // the popup and resets the count to 1. A count already past n, after n is lowered, shows it
        // at once.
        int countdown = sp.getInt(VOTE_DLG_SHOW_COUNT_DOWN_PREF_KEY, 1);  
        updateCountdown(countdown + 1);
        if(countdown >= n){
            splashView.load();
            updateCountdown(1);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            // Loads the banner view a second time, now with the window on screen.
            load();
        }
        
    }
    
    public void load(){
        splashView.load();
    }

    public void pause() {
        splashView.pause();
    }

    public void stop() {
        splashView.stop();
    }


}
