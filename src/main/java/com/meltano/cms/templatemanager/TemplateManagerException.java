/*
 * Checked exception for template management errors; the no-argument form leaves getMessage
 * returning null.
 */
package com.meltano.cms.templatemanager;

import java.io.Serializable;

public class TemplateManagerException extends Exception  implements Serializable{
    
    
    public TemplateManagerException(String errormessage){      
       super(errormessage);
   
    }
    public TemplateManagerException(){
        
     }
    

}
