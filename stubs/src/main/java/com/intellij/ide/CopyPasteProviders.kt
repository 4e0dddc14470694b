// Stand-in for the IDE platform's copy, cut, paste and delete providers: what a view hands the clipboard actions.
package com.intellij.ide

interface CopyProvider

interface CutProvider

interface PasteProvider

interface DeleteProvider
