/*
 * Reports to the web side whether the device's media volume is above zero, answering with a JSON
 * object whose single field is "voiced" or "muted". The work runs in a Runnable posted to the
 * context's handler, so the reply is sent from there and onCallback has nothing to do.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.util.JsonUtils;

public class SystemGetSoundStatePorcessor extends AbsStdDynamicProcessor
{
	@Override
	protected void execute(final DynamicWebModel dynamicDataContext)
	{
		dynamicDataContext.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				AudioManager audioManager = (AudioManager) dynamicDataContext.getActivity().getSystemService(
						Context.AUDIO_SERVICE); // 获取系统音量管理
				int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前系统音量
				// Only the music stream is checked; e.g. volume 0 gives "muted", and any level
				// from 1 up gives "voiced".
				String soundState = curVolume > 0 ? "voiced" : "muted";

				Sound sound = new Sound();
				sound.setSoundState(soundState);
				setRespAndCallWeb(dynamicDataContext, createSuccessResponse(JsonUtils.convert2Json(sound)));
			}
		});
	}

	@Override
	public int getType()
	{
		return 7007;
	}

	@Override
	public void onCallback(DynamicWebModel context, int requestCode, Intent intent)
	{
	}

	@Override
	public DynamicRequestType getProcessorType()
	{
		return DynamicRequestType.ASYNCHRONIZED;
	}

	private class Sound
	{
		public void setSoundState(String soundState)
		{
			this.soundState = soundState;
		}

		public String getSoundState()
		{
			return soundState;
		}

		private String soundState;

	}
}
