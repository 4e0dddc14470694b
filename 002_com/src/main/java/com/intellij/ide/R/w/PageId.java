package com.intellij.ide.R.w;

/** Names a page of the onboarding and subscription dialogs. */
public class PageId {
}
