package com.bumptech.glide.manager;

/**
 * Stand-in for Glide's lifecycle (Glide 4.16 is not served here): the type a request manager is tied
 * to. This stand-in ties every manager to the application, so it needs no members.
 */
public interface Lifecycle {
}
