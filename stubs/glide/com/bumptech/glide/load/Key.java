package com.bumptech.glide.load;

/** Stand-in for Glide's Key (Glide 4.16 is not served here): a signature that tells cached images apart. */
public interface Key {
}
