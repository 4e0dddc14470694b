// Stand-in for the account service's failure: the error an account call ends with (ErrorDialogs catches it).
package com.intellij.account.core.errors;

public class Failure extends RuntimeException {
}
