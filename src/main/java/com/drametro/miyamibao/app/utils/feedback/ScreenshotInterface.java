/*
 * Callbacks that each receive the local file path of a screenshot.
 */
package com.drametro.miyamibao.app.utils.feedback;

public interface ScreenshotInterface {
    /**
     * 截屏结果回调,参数是截屏图片本地路径
     */
    void onMonitored(final String path);

    /**
     * 反馈按钮回调,参数是截屏图片本地路径
     *
     */
    void onScreenFeedback(final String path);
}
