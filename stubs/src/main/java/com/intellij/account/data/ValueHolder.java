// Stand-in for the account service's licence data type (ErrorDialogs and the subscription tips receive it; no member is called).
package com.intellij.account.data;

public interface ValueHolder {
}
