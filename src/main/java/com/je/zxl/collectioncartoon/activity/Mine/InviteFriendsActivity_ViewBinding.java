/*
 * Connects InviteFriendsActivity's view fields to views found under a source view, and sends
 * clicks on two of those views to the activity's onViewClicked. The constructor looks up each
 * required view by id and stores it on the target. The two clickable views are also kept in this
 * binder so that unbind can detach their listeners. unbind clears every field it set and may run
 * only once per binder.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.view.RecyclerViewNoScroll;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    private InviteFriendsActivity target;

    /**
     * Holds the invite button so unbind can remove its click listener after the activity's field
     * has been cleared.
     */
    private View view2131755241;
    /**
     * Holds the rule text view for the same reason.
     */
    private View view2131755242;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist under source. The description string names the
        // field in the error raised when the id is absent.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
        target.backlayout = Utils.findRequiredViewAsType(source, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
        target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
        target.titleRightBackImg = Utils.findRequiredViewAsType(source, R.id.title_right_backImg, "field 'titleRightBackImg'", ImageView.class);
        target.backlayoutright = Utils.findRequiredViewAsType(source, R.id.backlayoutright, "field 'backlayoutright'", RelativeLayout.class);
        // One lookup serves two purposes. It fills the btnImmediatelyInvite field, and the same
        // view gets the click handler below.
        view = Utils.findRequiredView(source, R.id.btn_immediately_invite, "field 'btnImmediatelyInvite' and method 'onViewClicked'");
        target.btnImmediatelyInvite = Utils.castView(view, R.id.btn_immediately_invite, "field 'btnImmediatelyInvite'", Button.class);
        view2131755241 = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to the activity
        // with the clicked view, so onViewClicked must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rule text view shares the same onViewClicked handler as the invite button.
        view = Utils.findRequiredView(source, R.id.action_rule, "field 'actionRule' and method 'onViewClicked'");
        target.actionRule = Utils.castView(view, R.id.action_rule, "field 'actionRule'", TextView.class);
        view2131755242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scNumber = Utils.findRequiredViewAsType(source, R.id.sc_number, "field 'scNumber'", TextView.class);
        target.invitePeopleNumber = Utils.findRequiredViewAsType(source, R.id.invite_people_number, "field 'invitePeopleNumber'", TextView.class);
        target.huode = Utils.findRequiredViewAsType(source, R.id.huode, "field 'huode'", TextView.class);
        target.earningsMoney = Utils.findRequiredViewAsType(source, R.id.earnings_money, "field 'earningsMoney'", TextView.class);
        target.rcvNs = Utils.findRequiredViewAsType(source, R.id.rcv_ns, "field 'rcvNs'", RecyclerViewNoScroll.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsActivity target = this.target;
        // A second unbind fails fast here instead of dereferencing views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binder as used before any field is touched.
        this.target = null;

        target.titleTv = null;
        target.view = null;
        target.backImg = null;
        target.backlayout = null;
        target.titleRightText = null;
        target.titleRightBackImg = null;
        target.backlayoutright = null;
        target.btnImmediatelyInvite = null;
        target.actionRule = null;
        target.scNumber = null;
        target.invitePeopleNumber = null;
        target.huode = null;
        target.earningsMoney = null;
        target.rcvNs = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, which
        // would otherwise stay reachable through the views.
        view2131755241.setOnClickListener(null);
        view2131755241 = null;
        view2131755242.setOnClickListener(null);
        view2131755242 = null;
    }
}
