package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 效果图列表 (selectrendering). No screen reads a field of it yet.
 */
public class Selectrendering {
}
