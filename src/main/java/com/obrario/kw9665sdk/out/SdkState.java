package com.obrario.kw9665sdk.out;

/**
 * SDK使用过程的状态，部分状态只为多次初始化登录支付做保护<br/>
 * {@link #StateIniting }正在初始化<br/>
 * {@link #StateInitEnd }初始化完成(该状态下执行初始化直接回调成功)<br/>
 * {@link #StateLogining }登录中<br/>
 * {@link #StateLoginEnd }登录完成<br/>
 * {@link #StatePaying } 支付中状态,防止重复支付 <br/>
 * {@link #StatePayEnd } 支付结束<br/>
 */
enum SdkState {
	/**
	 * The order is used by ordinal comparisons in KWSdk, so reordering changes the init, login and
	 * pay guards.
	 */
	StateDefault, StateIniting, StateInitEnd, StateLogining, StateLoginEnd, StatePaying, StatePayEnd
} ;
