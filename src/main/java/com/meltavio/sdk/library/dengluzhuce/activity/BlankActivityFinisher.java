/*
 * Runnable that sleeps 200 ms on whatever thread runs it, then finishes the given BlankActivity,
 * calling finish again in a finally block if the activity is not yet finishing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

class BlankActivityFinisher implements Runnable {
    
    final BlankActivity activity;
    
    BlankActivityFinisher(BlankActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            try{
                Thread.currentThread().sleep(200);
                activity.finish();
            }catch(Exception e){
                e.printStackTrace();
            }
        } finally {
            // The finally block runs even when the sleep is interrupted or the first finish
            // throws, so the activity is still closed on those paths.
            try{
                if(!activity.isFinishing()){
                    activity.finish();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
     
    }
}
