package cn.jaldetor.mryxtzd;

import backend.StubBackend;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in backend before the first test of the run and points the app's API host
 * setting at it, so every start in the run talks to this machine.
 */
public class StubBackendListener extends RunListener {
    private StubBackend backend;

    @Override
    public void testRunStarted(Description description) {
        backend = StubBackend.start();
        System.setProperty(ApiHost.SETTING, backend.baseUrl());
    }

    @Override
    public void testRunFinished(org.junit.runner.Result result) {
        backend.stop();
    }
}
