package com.mirera.userclient.event;

/**
 * One countdown tick of the verification code button, carrying the button text.
 */
public class AuthenticCodeTimerEvent extends BaseEvent {

    public AuthenticCodeTimerEvent(String text) {
        setText(text);
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
