/*
 * A full-screen overlay that shows a message in a panel that scales and fades over other apps. The
 * constructor inflates the layout, hides its parts and prepares the show and hide effects: view
 * animations below API 17, property animator sets otherwise. attach() adds the view to the window
 * manager, first removing an instance that is already shown; show() then reveals and animates the
 * panel. hide() only plays the reverse effect, and removeFromWindow detaches the view. The shown
 * and added flags record the attachment state that these calls share.
 */
package com.s8.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;

public class CleanToastView extends FrameLayout
{
    public CleanToastView(Context context)
    {
        this(context, null);
    }

    public CleanToastView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CleanToastView(Context context, AttributeSet attrs, int i)
    {
        super(context, attrs, i);
        handler = new ToastHandler(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.clean_toast_layout, this);
        messageView = (TextView)rootView.findViewById(R.id.message_textview);
        rootLayout = (LinearLayout)rootView.findViewById(R.id.root_layout);
        iconView = (ImageView)rootView.findViewById(R.id.toast_iv);
        messageView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
        // An AnimatorSet duration is applied to each child, so every property animation added
        // below lasts one second.
        showAnimator.setDuration(1000L);
        hideAnimator.setDuration(1000L);
        // Below API 17 the animator sets stay empty and the resource animations are used instead.
        // show() and hide() choose their path by the same test.
        if(Build.VERSION.SDK_INT < 17)
        {
            showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clean_toast_show);
            hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clean_toast_hide);
        } else
        {
            // The panel and the message grow from half to full size while fading in, all six
            // changes running together.
            showAnimator.playTogether(new Animator[] {
                ObjectAnimator.ofFloat(rootLayout, "alpha", new float[] {
                    0.0F, 1.0F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleX", new float[] {
                    0.5F, 1.0F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleY", new float[] {
                    0.5F, 1.0F
                }), ObjectAnimator.ofFloat(messageView, "alpha", new float[] {
                    0.0F, 1.0F
                }), ObjectAnimator.ofFloat(messageView, "scaleX", new float[] {
                    0.5F, 1.0F
                }), ObjectAnimator.ofFloat(messageView, "scaleY", new float[] {
                    0.5F, 1.0F
                })
            });
            hideAnimator.playTogether(new Animator[] {
                ObjectAnimator.ofFloat(rootLayout, "alpha", new float[] {
                    1.0F, 0.0F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleX", new float[] {
                    1.0F, 0.5F
                }), ObjectAnimator.ofFloat(rootLayout, "scaleY", new float[] {
                    1.0F, 0.5F
                }), ObjectAnimator.ofFloat(messageView, "alpha", new float[] {
                    1.0F, 0.0F
                }), ObjectAnimator.ofFloat(messageView, "scaleX", new float[] {
                    1.0F, 0.5F
                }), ObjectAnimator.ofFloat(messageView, "scaleY", new float[] {
                    1.0F, 0.5F
                })
            });
        }
        // A system alert window (an application overlay on Android 8+, where the system alert type
        // is refused). Not focusable, not touchable and not touch-modal, so touches pass through to
        // whatever lies below.
        windowManager = (WindowManager)context.getApplicationContext().getSystemService("window");
        layoutParams = new android.view.WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    // Removes the toast from the window if it is currently shown.
    static void removeFromWindow(CleanToastView toast)
    {
        if(toast.shown)
        {
            toast.windowManager.removeView(toast);
            // Cancels any message 1 that attach() queued and that is still pending, so it is not
            // delivered after removal.
            toast.handler.removeMessages(1);
            toast.shown = false;
            // Clearing added too means that a later show() without a fresh attach() leaves shown
            // false.
            toast.added = false;
        }
    }

    public final void setMessage(String message)
    {
        messageView.setText(message);
    }

    public final void show()
    {
        // All three parts start out GONE from the constructor and become visible only here.
        messageView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT < 17)
        {
            rootLayout.startAnimation(showAnimation);
            // setAnimationListener holds a single listener, so each call replaces the one set
            // before.
            showAnimation.setAnimationListener(new ShowAnimationListener(this));
        } else
        {
            showAnimator.start();
            // Clearing before adding keeps repeated show() calls from piling listeners onto the
            // shared set, so only the latest ShowAnimatorListener remains.
            showAnimator.removeAllListeners();
            showAnimator.addListener(new ShowAnimatorListener(this));
        }
        // Only show() sets shown, and only when addView succeeded. A view that was attached but
        // never shown is therefore not removed by attach() or removeFromWindow.
        shown = added;
    }

    public final void hide()
    {
        // Only plays the hide effect. The shown flag and the window are not touched here.
        if(Build.VERSION.SDK_INT < 17)
        {
            rootLayout.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new HideAnimationListener(this));
        } else
        {
            hideAnimator.start();
            hideAnimator.removeAllListeners();
            hideAnimator.addListener(new HideAnimatorListener(this));
        }
    }

    public final void attach()
    {
        // A view that is already shown is removed first, so it is not added to the window twice.
        if(shown)
        {
            windowManager.removeView(this);
            handler.removeMessages(1);
            shown = false;
        }
        // Message 1 is queued on every attach, even when adding the view then fails.
        handler.sendEmptyMessage(1);
        WindowManager manager;
        // added is reset before the attempt and set only once addView returns. If the window
        // manager refuses the overlay and throws, added stays false and show() keeps shown false.
        added = false;
        try
        {
            manager = windowManager;
            manager.addView(this, layoutParams);
            added = true;
        }
        catch(Exception e) { }
    }

    WindowManager windowManager;
    ImageView iconView;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * True only while the view has been added and show() has run. attach() and removeFromWindow
     * remove the view only when it is set.
     */
    boolean shown;
    /**
     * True when the last addView succeeded. show() copies it into shown.
     */
    private boolean added;
    private View rootView;
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;
    private android.view.WindowManager.LayoutParams layoutParams;
    /**
     * ToastHandler bound to this view. Message code 1 is the only code sent or removed here.
     */
    Handler handler;
    TextView messageView;
    LinearLayout rootLayout;
}
