/*
 * Builds the VAST end card from a named layout and wires its close and OK buttons to shared click
 * listeners. init inflates the layout and looks up the content area and both buttons. Only when
 * that lookup succeeds does it attach listeners, fill the parent, set the background and centre
 * the content. notifyShowListener forwards a fixed event to notifyListener.
 */
package com.belrenor.expressad.video.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrenor.listener.CloseClickListener;
import com.belrenor.listener.OkClickListener;
import com.belrenor.bridge.JsBridge;

public class AnythinkVastEndCardView extends AnythinkBaseView {

    public ViewGroup contentLayout;

    public View closeButton;
    public View okButton;;
    public AnythinkVastEndCardView(Context context) {
        super(context);
    }
    public AnythinkVastEndCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        int layoutid = findLayout("sdm_reward_endcard_vast");
        // With a negative id nothing is inflated and initSuccess keeps its earlier value.
        if(layoutid >= 0){
            layoutInflater.inflate(layoutid, this);
            contentLayout = findViewById(findID("sdm_rl_content"));
            closeButton = findViewById(findID("sdm_iv_vastclose"));
            okButton = findViewById(findID("sdm_iv_vastok"));;

            initSuccess = isNotNULL(contentLayout, closeButton, okButton);

            if (initSuccess) {

                closeButton.setOnClickListener(new CloseClickListener(this));

                okButton.setOnClickListener(new OkClickListener(this));
            }

            if (initSuccess) {
                this.setMatchParent();

                this.setBackgroundResource(this.findColor("sdm_reward_endcard_vast_bg"));
                this.setClickable(true);

                // The cast requires RelativeLayout params on contentLayout, or it throws
                // ClassCastException.
                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

            }
        }

    }

    public void notifyShowListener() {
        notifyListener.onEvent(111, "");

    }

    public void preLoadData(JsBridge bridge){

    }
}
