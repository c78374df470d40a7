package com.chinaums.opensdk.manager;

/**
 * The same contract as OpenDelegate, under the name the loader uses.
 */
public interface IProcessDelegate extends OpenDelegate {
}
