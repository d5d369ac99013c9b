package com.valralio.curapatient.activity;

/**
 * Login screen opened from registration and after a failed session: the app's sign-in screen
 * (ActivityLoginSecurely), which presenters use as the host for error dialogs and messages.
 */
public class LoginActivity extends ActivityLoginSecurely {
}
