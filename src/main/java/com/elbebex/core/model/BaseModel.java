package com.elbebex.core.model;

/** The base of the app's plain data models. */
public class BaseModel {
}
