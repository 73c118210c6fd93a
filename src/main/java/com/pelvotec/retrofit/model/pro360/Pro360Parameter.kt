/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.pelvotec.retrofit.model.pro360

class Pro360Parameter
