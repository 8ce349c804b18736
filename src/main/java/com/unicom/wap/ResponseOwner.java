package com.unicom.wap;

/**
 * The owner a BaseResponseForwarder is created for; it has no members.
 */
interface ResponseOwner {
}
