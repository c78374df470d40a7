/*
 * Dismisses the dialog on the thread it is posted to, dropping any exception that dismiss()
 * throws.
 */
package com.fenbetor.ylzpay.ui;

class DismissDialogTask implements Runnable {
    private final ConfirmDialog dialog;
    DismissDialogTask(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run(){
        try{
            dialog.dismiss();
        }catch(Exception e){
        }
    }
}
