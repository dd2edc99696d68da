package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 项目留言 (typemassage), one entry of the list. No screen reads a field of it yet.
 */
public class TypeMassage {
}
