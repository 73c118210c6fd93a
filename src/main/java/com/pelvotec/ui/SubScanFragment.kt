/*
 * Marks scan screens as SubFragments, inheriting all menu and loading behavior.
 */
package com.pelvotec.ui

abstract class SubScanFragment : SubFragment()
