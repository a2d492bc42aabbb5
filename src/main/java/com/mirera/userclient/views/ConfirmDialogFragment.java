/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports their clicks to
 * a ConfirmDialogListener. The texts come from the arguments bundle under the KEY_ constants and
 * can be replaced later through setTitle and setContent once the view exists. Cancel, outside
 * touches and the back key are blocked. The negative button notifies and then dismisses, while the
 * positive button only notifies and leaves the dialog open.
 */
package com.mirera.userclient.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mirera.userclient.R;

/**
 * 确认框
 */
public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener{

    public static final String KEY_TITLE = "Title";
    public static final String KEY_CONTENT = "Content";
    public static final String KEY_POSITIVE_TEXT = "PositiveText";
    public static final String KEY_NEGATIVE_TEXT = "NegativeText";

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnPositive;
    private Button mBtnNegative;

    private ConfirmDialogFragment.ConfirmDialogListener mListener;

    public ConfirmDialogListener getListener() {
        return mListener;
    }

    public void setListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_confirm_dialog, container);

        // Arguments must be set before the dialog is shown. Each text replaces the layout's
        // default only when it is non-empty.
        Bundle data = getArguments();
        String title = data.getString(KEY_TITLE);
        String content = data.getString(KEY_CONTENT);
        String positiveBtnText = data.getString(KEY_POSITIVE_TEXT);
        String negativeBtnText = data.getString(KEY_NEGATIVE_TEXT);

        mTvTitle = (TextView)view.findViewById(R.id.tv_title);
        mTvContent = (TextView)view.findViewById(R.id.tv_text);
        mBtnPositive = (Button) view.findViewById(R.id.btn_ok);
        mBtnNegative = (Button) view.findViewById(R.id.btn_cancle);

        if (title!=null&&!title.isEmpty())
            mTvTitle.setText(title);
        if (content!=null&&!content.isEmpty())
            mTvContent.setText(content);
        if (positiveBtnText!=null&&!positiveBtnText.isEmpty())
            mBtnPositive.setText(positiveBtnText);
        if (negativeBtnText!=null&&!negativeBtnText.isEmpty())
            mBtnNegative.setText(negativeBtnText);
        mBtnPositive.setOnClickListener(this);
        mBtnNegative.setOnClickListener(this);

        // With cancel and outside touches turned off and the back key consumed below, only the
        // buttons react.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if(keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        return view;
    }

    /**
     * Before onCreateView has run the field is null and the call is silently ignored, so early
     * text has to go in through the arguments.
     */
    public void setTitle(String title){
        if (mTvTitle!=null)
            mTvTitle.setText(title);
    }

    public void setContent(String content){
        if (mTvContent!=null)
            mTvContent.setText(content);
    }

    /**
     * Returns null until onCreateView has run; the same holds for getPositiveBtn.
     */
    public Button getNegativeBtn(){
        return mBtnNegative;
    }

    public Button getPositiveBtn(){
        return mBtnPositive;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                onOkClick();
                break;
            case R.id.btn_cancle:
                onCancleClick();
                break;
        }
    }

    private void onOkClick(){
        // The positive click does not dismiss, so the dialog stays up until the listener or
        // another caller dismisses it.
        if (mListener != null)
            mListener.onConfirmPositiveButtonClick(getDialog(), R.id.btn_ok);

    }
    private void onCancleClick(){
        if(mListener != null){
            // Notifies before dismissing, so the listener receives the dialog while it is still
            // showing.
            mListener.onConfirmNegativeButtonClick(getDialog(), R.id.btn_cancle);
        }
        dismiss();
    }

    public interface ConfirmDialogListener{
        void onConfirmPositiveButtonClick(DialogInterface dialog, int buttonId);
        void onConfirmNegativeButtonClick(DialogInterface dialog, int buttonId);
    }
}
