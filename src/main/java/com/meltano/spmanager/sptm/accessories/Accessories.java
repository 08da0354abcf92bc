/*
 * Abstract holder for the Vector of uploaded attachments, exposed as the accessoriesList bean
 * property.
 */
package com.meltano.spmanager.sptm.accessories;

import java.util.Vector;

public abstract class Accessories 
{
   //上传文件集合
   private Vector accessoriesList;
   
   public Vector getAccessoriesList(){
    return this.accessoriesList;
   }
   
   public void setAccessoriesList(Vector vec){
    this.accessoriesList=vec;
   }
}
