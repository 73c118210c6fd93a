package com.pelvotec.retrofit

/**
 * 无 body 响应的占位实体
 */
class NoBodyEntity
