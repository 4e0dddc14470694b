// Stand-in for the thin-client framework's mark of an action that runs on the backend.
package com.jetbrains.rdclient.actions.base

interface BackendActionTrait
