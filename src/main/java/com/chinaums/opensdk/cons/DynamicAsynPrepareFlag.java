package com.chinaums.opensdk.cons;

/**
 * State of the resource manager's preparation: Ready (idle, nothing prepared yet), Runing (a
 * preparation is under way), Success (prepared into the backup workspace, waiting for
 * changeWorkspace) and Error (the last preparation failed).
 */
public enum DynamicAsynPrepareFlag {
    Ready, Runing, Success, Error
}
