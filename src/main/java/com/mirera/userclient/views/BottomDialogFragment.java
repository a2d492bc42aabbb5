/*
 * Shows a bottom-anchored, full-width dialog with a scrolling wheel of strings and two buttons,
 * and hands the chosen string to a listener. The caller puts the title, the item list and the
 * button labels in the arguments bundle under the KEY_ constants, and onCreateView reads them,
 * fills the views and seeds the wheel. The wheel's selection listener keeps mCaseNo current, and
 * the positive click passes it to ConfirmDialogListener before dismissing. Back presses, outside
 * touches and cancel are all blocked, so only the two buttons close it.
 */
package com.mirera.userclient.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mirera.userclient.R;
import com.mirera.userclient.utils.ScreenUtil;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部dialig
 */
public class BottomDialogFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Argument keys: KEY_CONTENT holds an ArrayList<String> of wheel items, and the others hold
     * plain strings.
     */
    public static final String KEY_CONTENT = "Content";
    public static final String KEY_TITLE = "Title";
    public static final String KEY_POSITIVE_TEXT = "PositiveText";
    public static final String KEY_NEGATIVE_TEXT = "NegativeText";

    private TextView mTvTitle;
    private LoopView mLoopView;
    private Button mTvCancle;
    private Button mBtnPositive;

    /**
     * The argument list replaces this in onCreateView, so it becomes null when no list was passed.
     */
    private ArrayList<String> caseList = new ArrayList<>();

    private BottomDialogFragment.ConfirmDialogListener mListener;

    /**
     * Holds the current wheel choice. It stays null when the list was null or empty, and then the
     * OK button dismisses without calling the listener.
     */
    private String mCaseNo;

    /**
     * Runs once the dialog window exists. It anchors the window to the screen bottom and stretches
     * it to the full screen width that ScreenUtil reports.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window=getDialog().getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        int width=ScreenUtil.getInstance(getContext()).getScreenWidth();
        lp.width = width;
        window.setAttributes(lp);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the app's time_dialog style rather than the default theme.
        return new Dialog(getContext(), R.style.time_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform accepts window feature requests only before content is set, and the
        // fragment sets the content after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_case_selector, container);

        // Arguments must be set before the dialog is shown. Each label replaces the layout's
        // default text only when it is non-empty.
        Bundle data = getArguments();
        String title = data.getString(KEY_TITLE);
        caseList= data.getStringArrayList(KEY_CONTENT);
        String positiveBtnText = data.getString(KEY_POSITIVE_TEXT);
        String negativeBtnText = data.getString(KEY_NEGATIVE_TEXT);

        mTvTitle = (TextView)view.findViewById(R.id.tv_title);
        mTvCancle = (Button) view.findViewById(R.id.tv_cancle);
        mBtnPositive = (Button) view.findViewById(R.id.tv_select);
        mLoopView=(LoopView)view.findViewById(R.id.loopView);
        if (title!=null&&!title.isEmpty())
            mTvTitle.setText(title);

        if(caseList!=null&&caseList.size()>0)
        {
            initLoopView(caseList);
        }

        if (positiveBtnText!=null&&!positiveBtnText.isEmpty())
            mBtnPositive.setText(positiveBtnText);
        if (negativeBtnText!=null&&!negativeBtnText.isEmpty())
            mTvCancle.setText(negativeBtnText);
        mBtnPositive.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);

        // With the key listener below, these settings leave the two buttons as the only way to
        // close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming every back key event, both down and up, stops the platform from
                // dismissing the dialog.
                if(keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        return view;
    }

    private void initLoopView(final List<String> caseList)
    {
        //选择监听
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index comes from the same list that was given to setItems, so it stays
                // within that list's bounds.
                mCaseNo=caseList.get(index);
            }
        });
        mLoopView.setItems(caseList);
        // The wheel starts on the first item, which is the choice until the user scrolls.
        mCaseNo=caseList.get(0);
    }

    public void setListener(ConfirmDialogListener listener){
        mListener = listener;
    }

    /**
     * Routes clicks by view id. Both buttons notify the listener first and then dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                onCancleClick();
                break;
            case R.id.tv_select:
                onOkClick();
                break;
        }
    }

    private void onOkClick(){
        // Pressing OK with no choice still closes the dialog but skips the callback.
        if (mListener != null && !TextUtils.isEmpty(mCaseNo))
            mListener.onConfirmPositiveButtonClick(getDialog(), mCaseNo);
        dismiss();
    }
    private void onCancleClick(){
        if(mListener != null){
            // Passes the cancel button's own id as buttonId.
            mListener.onConfirmNegativeButtonClick(getDialog(), R.id.tv_cancle);
        }
        dismiss();
    }


    public interface ConfirmDialogListener{
        void onConfirmPositiveButtonClick(DialogInterface dialog, String caseNo);
        void onConfirmNegativeButtonClick(DialogInterface dialog, int buttonId);
    }
}
