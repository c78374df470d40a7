// Stands in for the MuPDF Android demo's ReaderView scroll listener (vendor addition): told when a page scroll settles.
package com.artifex.mupdfdemo;

public interface OnReaderViewScrollListener {
    void onScrollFinish();
}
