package com.meltano.comm.zfts;

import com.meltano.comm.tzzx.ClassForm;

/**
 * A complaint category (td_comm_zfts_class): the same fields as a consultation category.
 */
public class ZftsClassForm extends ClassForm {
}
