package com.prisanor.FeiNuoOwner.request.entity;

/**
 * 项目动态 (selecttrends). No screen reads a field of it yet.
 */
public class Selecttrends {
}
