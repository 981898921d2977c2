/*
 * Shows and updates a single connection-progress dialog for a network name, switching its contents
 * between connecting, deep-connect, result and prompt layouts according to an integer type. One
 * process-wide instance holds the dialog, a weak reference to the hosting activity, the progress
 * animator and a secondary cancel-confirmation dialog. showConnecting builds the dialog on the
 * first call that has a live activity and reuses its tagged ViewHolder on later calls, then passes
 * the type to update, which toggles views and text. User choices go back through the callback as
 * codes 1, 2 and 3, and dismissDialog marks a close as manual so the dismiss listener does not ask
 * about cancelling.
 */
package com.zennora.connect.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvodor.app.AlertDialog;
import belvodor.app.BelvodorActivity;

import com.belvodor.log.DebugLog;
import com.google.android.gms.ads.AdView;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.status.ConnectStatus;
import com.zennora.connect.view.CircleView;
import com.zennora.connect.view.DeepView;
import com.zennora.connect.view.MyDialog;

import java.lang.ref.WeakReference;

public class ConnectViewManager {

    /**
     * Values passed as type to showConnecting select a branch in update; constants that share a
     * value, such as DEEP_TIP and TYPE_CONNECTING (both 4), select the same branch.
     */
    static final int DEEP_TIP = 4;
    static final int MAGIC_TIP = 3;
    public static final int TYPE_CONNECTING = 4;

    public static final int TYPE_CONFIRM = 1;
    public static final int TYPE_CANCEL = 2;
    public static final int TYPE_SUCCESS = 5;
    public static final int TYPE_FAILED = 6;
    public static final int TYPE_START = 7;
    public static final int TYPE_GO_SETTING = 8;
    public static final int TYPE_TIME_OUT = 10;

    public static final int TYPE_TARGET_Q = 9;

    public static final int CON_ANIM = 1;
    static final int DEEP_ANIM = 2;
    static final int PWD_TIP = 5;
    private static final int SUC_TIP = 6;
    private static final int TYPE_DISMISS = 3;
    private static final int FAIL_TIP = 7;
    private static final boolean OPEN_SHARE = false;
    /**
     * Created lazily by getInstance and shared by every caller, so the dialog state below is
     * global to the process.
     */
    private static ConnectViewManager instance = null;
    private MyDialog mDialog;
    /**
     * Set to true by dismissDialog just before it closes the dialog, so the dismiss listener skips
     * the cancel prompt; the listener sets it back to false.
     */
    private boolean manual;
    /**
     * Incremented on every update call; a delayed auto-close runs only if this still equals the
     * value it captured.
     */
    private int mResultToken;
    private ValueAnimator animator;
    /**
     * Weakly held so the manager does not keep a finished activity alive; dismissDialog and
     * dismissCancel read the activity back from it.
     */
    private WeakReference<Context> mReference;
    private AlertDialog mCancelDialog;
    private AdView adView;
    private FrameLayout adBannerLayout;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ConnectViewManager getInstance() {
        if (instance == null) {
            instance = new ConnectViewManager();
        }
        return instance;
    }

    /**
     * Builds the dialog only when none exists; with a null context and no open dialog it returns
     * without showing anything, which is what showSuccess and showFailed rely on to touch only an
     * already open dialog.
     */
    public void showConnecting(Context context, String ssid, final int type, final DeepConnectManager.Callback callback) {
        ViewHolder holder;

        if (mDialog == null) {

            // The context must be a BelvodorActivity; a finishing activity cannot host a new
            // window.
            if (context == null || ((BelvodorActivity) context).isFinishing()) {
                return;
            }

            // Stored here because later calls, such as showSuccess, pass a null context and the
            // dismiss helpers need the activity.
            mReference = new WeakReference<Context>(context);

            View view = LayoutInflater.from(context).inflate(R.layout.connect_deep_view, null);
            holder = new ViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.tipView = (TextView) view.findViewById(R.id.tip);
            holder.subTitleView = (TextView) view.findViewById(R.id.sub_title);
            holder.subTipView = (TextView) view.findViewById(R.id.sub_tip);

            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.circleView = (CircleView) view.findViewById(R.id.circle);
            holder.deepView = (DeepView) view.findViewById(R.id.deep);
            holder.sucView = view.findViewById(R.id.suc);

            holder.progress = (ProgressBar) view.findViewById(R.id.dg_progressbar);
            holder.connecting = view.findViewById(R.id.connecting);
            holder.dialog = view.findViewById(R.id.dialog);
            holder.cancel = view.findViewById(R.id.cancel);
            holder.confirm = view.findViewById(R.id.confirm);
            holder.connectingTip = (TextView) view.findViewById(R.id.connecting_tip);
            holder.connView = view.findViewById(R.id.connect_view);
            holder.shareView = view.findViewById(R.id.share_view);

            // Tagging the root lets later calls recover every child view through mDialog.getView()
            // instead of inflating again.
            view.setTag(holder);

            mDialog = new MyDialog(context, R.style.Lt_Dlg_Translucent_NoTitle);
            mDialog.setView(view);
            // Outside touches do not close the dialog, so it closes only through the cancel
            // button, dismissDialog, the delayed auto-close or the back key.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } else {
            holder = (ViewHolder) mDialog.getView().getTag();
        }

        // Replaced on every call, so the listener always holds the latest type and callback; the
        // cancel prompt appears only when the current type is 1 or 2 and the close was not started
        // by dismissDialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissed by the user while connecting: ask whether to cancel
                if (!manual && context != null && !((BelvodorActivity) context).isFinishing() &&
                        (type == TYPE_CONFIRM || type == TYPE_CANCEL)) {
                    // Choosing yes reports code 2 to the callback; choosing no only closes the
                    // prompt.
                    mCancelDialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.dlg_whether_open_mobile_conn_title)
                            .setMessage(R.string.connect_dialog_cancel)
                            .setPositiveButton(R.string.connect_dialog_cancel_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (callback != null) {
                                        callback.update(2, null);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.connect_dialog_cancel_no, null).show();
                }

                // Reset so that the next close which does not go through dismissDialog again
                // counts as started by the user.
                manual = false;
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        // Runs on both the new and the reused dialog, so each call redraws the contents for the
        // given type.
        update(holder, ssid, type);

        // Reports code 1 and leaves the dialog open; the caller is expected to follow with another
        // showConnecting type.
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.update(1, null);
                }
            }
        });

        // Reports code 3 and then closes through dismissDialog, so no cancel prompt follows.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.update(3, null);
                }
                dismissDialog();
            }
        });
    }

    private void initAdBannerView(final View view) {
    }

    /**
     * Chooses one branch per type; types with no matching branch change nothing apart from bumping
     * mResultToken.
     */
    private void update(ViewHolder holder, String ssid, int type) {
        Resources res = AppContext.getContext().getResources();
        mResultToken++;
        if (type == TYPE_CONFIRM) {
            holder.circleView.setVisibility(View.VISIBLE);
            holder.deepView.setVisibility(View.GONE);
            holder.sucView.setVisibility(View.GONE);

            holder.progress.setVisibility(View.VISIBLE);
            holder.connecting.setVisibility(View.VISIBLE);
            holder.dialog.setVisibility(View.GONE);

            holder.titleView.setText(ssid);
            holder.tipView.setText(R.string.connect_type_connect);

            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title));
            holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_tip));

            holder.titleView.setTextColor(res.getColor(R.color.white));
            holder.tipView.setTextColor(res.getColor(R.color.connect_tip));

            holder.circleView.start();

            // The drawable is set on the left, so index 0 of getCompoundDrawables is that
            // drawable, and starting it as an Animatable runs its animation.
            holder.connectingTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connect_connecting_tip, 0, 0, 0);
            ((Animatable) holder.connectingTip.getCompoundDrawables()[0]).start();

            updateProgress(holder.progress);
        } else if (type == TYPE_CANCEL) {
            holder.deepView.setVisibility(View.VISIBLE);
            holder.circleView.setVisibility(View.GONE);
            holder.sucView.setVisibility(View.GONE);

            holder.progress.setVisibility(View.VISIBLE);
            holder.connecting.setVisibility(View.VISIBLE);
            holder.dialog.setVisibility(View.GONE);

            holder.titleView.setText(ssid);
            holder.tipView.setText(R.string.connect_type_deep);

            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title));
            holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_tip));

            holder.titleView.setTextColor(res.getColor(R.color.white));
            holder.tipView.setTextColor(res.getColor(R.color.connect_tip));

            holder.deepView.start();

            holder.connectingTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connect_connecting_tip, 0, 0, 0);
            ((Animatable) holder.connectingTip.getCompoundDrawables()[0]).start();

            updateProgress(holder.progress);
        } else if (type == SUC_TIP || type == FAIL_TIP) {
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title));
            holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_tip));

            holder.titleView.setTextColor(res.getColor(R.color.white));
            holder.tipView.setTextColor(res.getColor(R.color.connect_tip));

            holder.circleView.setVisibility(View.GONE);
            holder.deepView.setVisibility(View.GONE);
            holder.sucView.setVisibility(View.VISIBLE);

            holder.progress.setVisibility(View.VISIBLE);
            holder.connecting.setVisibility(View.VISIBLE);
            holder.dialog.setVisibility(View.GONE);

            if (type == SUC_TIP) {
                holder.icon.setImageResource(R.drawable.connect_icon_succeed);
                holder.tipView.setText(R.string.tips_connect_success);
                holder.connectingTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connect_text_icon_ok, 0, 0, 0);
                holder.connectingTip.setText(R.string.tips_connect_success);
                // Setting 100 makes the animator listener stop writing, so a running 0 to 90
                // animation cannot pull the bar back down.
                holder.progress.setProgress(100);
            } else {
                holder.icon.setImageResource(R.drawable.connect_icon_failed);
                holder.tipView.setText(R.string.tips_autoconnect_failed);
                holder.connectingTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connect_text_icon_failed, 0, 0, 0);
                holder.connectingTip.setText(R.string.tips_autoconnect_failed);
            }

            // Close the dialog shortly after showing the result
            final int token = mResultToken;
            // new Handler() binds to the looper of the calling thread, so update must run on a
            // thread with a looper, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, a success shown at token 3 followed within 1500 ms by another
                    // update raises the token to 4, so this run does nothing and the newer content
                    // stays up.
                    if (token == mResultToken) {
                        dismissDialog();
                    }
                }
            }, 1500);
        } else if (type == TYPE_DISMISS) {
            holder.circleView.setVisibility(View.GONE);
            holder.deepView.setVisibility(View.GONE);
            holder.sucView.setVisibility(View.VISIBLE);

            holder.progress.setVisibility(View.GONE);
            holder.connecting.setVisibility(View.GONE);
            holder.dialog.setVisibility(View.VISIBLE);

            holder.titleView.setText(R.string.connect_type_timeout);
            holder.tipView.setText(R.string.connect_type_try_new);

            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_tip));
            // A tip of 20 or more characters uses the smaller title dimension so long translations
            // fit; shorter tips use the normal title size.
            if (holder.tipView.getText().toString().length() >= 20) {
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title_small));
            } else {
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title));
            }

            holder.titleView.setTextColor(res.getColor(R.color.connect_tip));
            holder.tipView.setTextColor(res.getColor(R.color.white));

            holder.subTitleView.setText(R.string.connect_type_try_new_tip);
            holder.subTipView.setText("");

            holder.icon.setImageResource(R.drawable.connect_icon_overtime);
        } else if (type == DEEP_TIP) {
            holder.circleView.setVisibility(View.GONE);
            holder.deepView.setVisibility(View.GONE);
            holder.sucView.setVisibility(View.VISIBLE);

            holder.progress.setVisibility(View.GONE);
            holder.connecting.setVisibility(View.GONE);
            holder.dialog.setVisibility(View.VISIBLE);

            holder.titleView.setText(R.string.connect_type_timeout);
            holder.tipView.setText(R.string.connect_type_try_deep);

            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_tip));
            if (holder.tipView.getText().toString().length() >= 20) {
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title_small));
            } else {
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title));
            }

            holder.tipView.setTextColor(res.getColor(R.color.white));
            holder.titleView.setTextColor(res.getColor(R.color.connect_tip));

            holder.subTitleView.setText(R.string.connect_type_try_deep_tip1);
            holder.subTipView.setText(R.string.connect_type_try_deep_tip2);

            holder.icon.setImageResource(R.drawable.connect_icon_overtime);
        } else if (type == PWD_TIP) {
            holder.circleView.setVisibility(View.GONE);
            holder.deepView.setVisibility(View.GONE);
            holder.sucView.setVisibility(View.VISIBLE);

            holder.progress.setVisibility(View.GONE);
            holder.connecting.setVisibility(View.GONE);
            holder.dialog.setVisibility(View.VISIBLE);

            holder.titleView.setText(R.string.tips_autoconnect_failed);
            holder.tipView.setText(R.string.connect_type_try_manual);

            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_tip));
            holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.connect_title));

            holder.titleView.setTextColor(res.getColor(R.color.connect_tip));
            holder.tipView.setTextColor(res.getColor(R.color.white));

            holder.subTitleView.setText(R.string.connect_type_try_manual_tip);
            holder.subTipView.setText("");

            holder.icon.setImageResource(R.drawable.connect_icon_failed);
        }
    }

    /**
     * Replaces only the text beside the connecting icon and does nothing when no dialog is open.
     */
    void updateLastViewProgress(String text) {
        if (mDialog == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) mDialog.getView().getTag();
        holder.connectingTip.setText(text);
    }

    /**
     * Clears mDialog in every case where it is set, so the next showConnecting builds a fresh
     * dialog.
     */
    public void dismissDialog() {
        if (mDialog != null && mReference != null) {
            Context context = mReference.get();
            // A finishing activity's dialog is not dismissed here, but the reference is dropped.
            if (!((BelvodorActivity) context).isFinishing()) {
                manual = true;
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
            mDialog = null;
        }
        // Cleared even when no dialog was open, so the shared status never keeps reporting a
        // dialog after this call.
        ConnectStatus.getInstance().dialogShowing = false;
    }

    /**
     * Closes the cancel prompt once a result arrives, but leaves it untouched while the activity
     * is finishing.
     */
    private void dismissCancel() {
        if (mCancelDialog != null && mReference != null) {
            Context context = mReference.get();
            if (((BelvodorActivity) context).isFinishing()) {
                return;
            }

            // Activity.isDestroyed exists only from API 17, so on older releases the prompt is not
            // dismissed here and only the reference is dropped.
            if (mCancelDialog.isShowing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((BelvodorActivity) mReference.get()).isDestroyed()) {
                    try {
                        mCancelDialog.dismiss();
                    } catch (Exception e) {
                        DebugLog.error(e);
                    }
                }
            }
            // Dropped whether or not dismiss ran, so a later call does not try the same prompt
            // again.
            mCancelDialog = null;
        }
    }

    /**
     * Shows the success layout in an open dialog, which closes itself after 1500 ms, and closes
     * any pending cancel prompt.
     */
    public void showSuccess() {
        showConnecting(null, null, SUC_TIP, null);
        dismissCancel();
    }

    /**
     * Shows the failure layout, since TYPE_START equals FAIL_TIP, and closes any pending cancel
     * prompt.
     */
    public void showFailed() {
        showConnecting(null, null, TYPE_START, null);
        dismissCancel();
    }

    /**
     * Cancels any earlier animator first so two animations never write the same bar; the bar then
     * eases from 0 to 90 over 3000 ms.
     */
    private void updateProgress(final ProgressBar progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, 90);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (progress.getProgress() < 100) {
                    // ofInt produces Integer values, so parsing the string gives the same int.
                    int value = Integer.parseInt(animation.getAnimatedValue().toString());
                    progress.setProgress(value);
                }
            }
        });
        animator.start();
    }

    /**
     * Holds the child views of one inflated dialog; it is stored as the root view's tag and is
     * valid only while that dialog exists.
     */
    private class ViewHolder {
        TextView titleView;
        TextView tipView;
        TextView subTitleView;
        TextView subTipView;

        ImageView icon;
        CircleView circleView;
        DeepView deepView;
        View sucView;
        View dialog;

        ProgressBar progress;
        View connecting;

        View cancel;
        View confirm;
        TextView connectingTip;

        View connView;
        View shareView;
        View ad;
    }
}
