package com.prisanor.FeiNuoOwner.view.event;

/**
 * Describe:刷新事件
 */
public class RefreshEvent {
}
