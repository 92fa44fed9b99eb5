/*
 * Abstract raw-typed BaseFragment subclass that adds no members of its own.
 */
package com.landelia.artist.base;

public abstract class ChildBaseFragment extends BaseFragment {
}
