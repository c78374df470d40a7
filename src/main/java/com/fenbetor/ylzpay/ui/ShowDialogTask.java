/*
 * Shows the dialog when run, dropping any exception show() throws instead of crashing the app.
 */
package com.fenbetor.ylzpay.ui;

class ShowDialogTask implements  Runnable{
    private final ConfirmDialog dialog;

    ShowDialogTask(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run(){
        try{
            dialog.show();
        }catch(Exception e){
        }
    }
}
