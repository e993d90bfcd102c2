package com.platform.cjzx.adapter;

/**
 * Type of MainActivity's unused tabAdapter field; MainActivity switches its tab fragments itself.
 */
public class FragmentTabAdapter {
}
