package com.s8.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.List;

/** Sets the unlock pattern: drawn twice the same, it is kept as a hash and the screen returns RESULT_OK. */
public class ChooseLockPattern extends Activity implements LockPatternView.OnPatternListener {
    static final int MIN_CELLS = 4;
    private List<Integer> mFirst;
    private TextView mMessage;
    private LockPatternView mPatternView;

    public static void startChooseLockActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawermenu_pattern);
        mMessage = (TextView) findViewById(R.id.pattern_message);
        mMessage.setText(R.string.drawermenu_pattern_draw_new);
        mPatternView = (LockPatternView) findViewById(R.id.pattern_view);
        mPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(List<Integer> pattern) {
        mPatternView.clearPattern();
        if (mFirst == null) {
            if (pattern.size() < MIN_CELLS) {
                mMessage.setText(R.string.drawermenu_pattern_too_short);
            } else {
                mFirst = pattern;
                mMessage.setText(R.string.drawermenu_pattern_confirm);
            }
        } else if (mFirst.equals(pattern)) {
            SettingData.setCommonChangeUnlockPattern(this, LockPatternView.patternToHash(pattern));
            setResult(RESULT_OK);
            finish();
        } else {
            mFirst = null;
            mMessage.setText(R.string.drawermenu_pattern_mismatch);
        }
    }
}
