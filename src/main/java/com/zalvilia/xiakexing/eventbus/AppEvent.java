package com.zalvilia.xiakexing.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * AppEvent是一个发布信息  如果需要什么消息则传入到Message的枚举中
 */
public class AppEvent<T>
{

	public enum Message
	{

		share, remove, next, addbatch, movebatch,myPublish,finish,succeed

	}

	public Message   msg;
	public String    id;
	public T         data;

	public AppEvent()
	{

	}
	/*
	 * 有数据 传入消息参数和数据
	 */
	public AppEvent(Message msg, T data)
	{

		// Either constructor that takes data leaves id null; only this one sets it.
		this.msg = msg;
		this.data = data;
	}
	/*
	 * 有数据 传入消息参数、数据和id
	 */
	public AppEvent(Message msg, T data, String id)
	{

		this.msg = msg;
		this.data = data;
		this.id = id;
	}
	/**
	 * @param msg :只有消息枚举，没有数据
	 */
	public AppEvent(Message msg)
	{

		this.msg = msg;
	}

	public Message getMessage()
	{

		return msg;
	}

	/**
	 * The method's own T is chosen by the caller's assignment, not the class's T. The cast is
	 * unchecked, so a wrong type only fails where the result is used.
	 */
	public <T> T getData()
	{

		if (this.data == null)
		{
		}
		return (T) this.data;
	}

	/**
	 * 发送粘性post 消息
	 * 
	 * @param param :消息枚举
	 * @param data :数据
	 */
	public static <T> void postHasData(Message param, T data)
	{

		// Sticky: EventBus keeps this event and also delivers it to subscribers that register
		// later.
		EventBus.getDefault().postSticky(new AppEvent<T>(param, data));
	}

	/**
	 * 发送post 消息，没有数据
	 * 
	 * @param param :消息枚举
	 */
	public static <T> void postNoData(Message param)
	{

		// Plain post: only subscribers registered at this moment receive it, and nothing is kept.
		EventBus.getDefault().post(new AppEvent<T>(param));
	}

}
