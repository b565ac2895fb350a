package com.quavoto.tv.activity;

/**
 * 视频部分所有页面的基类。提示、加载框和返回键都用计分器 BaseActivity 的
 * （showToast、showLoadingDialog、dismissLoadingDialog、onClickBack），这里不再重复。
 */
public class BaseActivity extends com.norvatix.scorer.activity.BaseActivity {
}
