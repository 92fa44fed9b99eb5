package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.landelia.artist.AppTest;
import com.landelia.artist.R;

import org.junit.Test;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void agreeingOpensLoginWithoutSavedUser() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        Dialog agreement = dialog();
        agreement.findViewById(R.id.tv_affirm).performClick();
        Intent next = nextStarted(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
