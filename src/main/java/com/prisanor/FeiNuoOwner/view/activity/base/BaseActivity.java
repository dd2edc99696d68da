package com.prisanor.FeiNuoOwner.view.activity.base;

import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;

/**
 * 普通页面的基类。加载框、Toast、getContext、状态栏和页面管理都来自 HomeBaseActivity。
 */
public class BaseActivity extends HomeBaseActivity {
}
