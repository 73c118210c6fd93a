package com.bumptech.glide.manager;

/**
 * Stand-in for Glide's request manager tree node (Glide 4.16 is not served here): only its type is
 * used, when a request manager is made.
 */
public interface RequestManagerTreeNode {
}
