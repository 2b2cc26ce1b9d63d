/*
 * An extension that hands out pooled Content instances from a shared PoolContainer and returns
 * them when they are hidden. If no pool exists for a type, it builds one that creates instances by
 * reflection. The instances come from a constructor matching constructorPattern, called with
 * constructorPatternArguments. Each obtained content gets this extension attached, and the
 * extension re-attaches itself when removed, so it stays with the content.
 */
package com.pelmenex.x.content;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.utils.PoolContainer;

public class ContentPool implements Content.ContentExtension
{
	private final PoolContainer poolContainer;

	/**
	 * Parameter types of the constructor used by createPoolForType; when this is null, no pool can
	 * be created here.
	 */
	private Class<?>[] constructorPattern;
	private Object[] constructorPatternArguments;


	public ContentPool(PoolContainer poolContainer)
	{
		this(poolContainer, null);
	}

	public ContentPool(PoolContainer poolContainer, Class<?>[] contructorPattern)
	{
		if(poolContainer == null)
		{
			throw new IllegalArgumentException("poolContainer cannot be null");
		}

		this.poolContainer = poolContainer;
		this.constructorPattern = contructorPattern;
	}

	public void setContructorPattern(Class<?>[] contructorPattern)
	{
		this.constructorPattern = contructorPattern;
	}

	public Class<?>[] getConstructorPattern()
	{
		return this.constructorPattern;
	}

	public void setConstructorPatternArguments(Object[] constructorPatternArguments)
	{
		this.constructorPatternArguments = constructorPatternArguments;
	}

	public Object[] getConstructorPatternArguments()
	{
		return constructorPatternArguments;
	}

	public <T extends Content> void createPoolForType(Class<T> contentType)
	{
		if(this.constructorPattern != null)
		{
			Constructor constructor;

			try
			{
				// Tries the public constructor first, then a declared one made accessible; if both
				// lookups fail, the method throws below.
				constructor = ClassReflection.getConstructor(contentType, this.constructorPattern);
			}
			catch (Exception e)
			{
				try
				{
					constructor = ClassReflection.getDeclaredConstructor(contentType, this.constructorPattern);
					constructor.setAccessible(true);
				}
				catch (ReflectionException e1)
				{
					constructor = null;
				}
			}

			if (constructor != null)
			{
				if (this.constructorPatternArguments != null)
				{
					poolContainer.addPool(contentType, new AutoContentPool<T>(constructor, this.constructorPatternArguments));
				}
				else
				{
					throw new IllegalArgumentException("you have to specify constructor pattern arguments for the automatic pool construction to work");
				}
			}
			else
			{
				throw new IllegalArgumentException("Content pool of type " + ClassReflection.getSimpleName(contentType)
						+ " does not have a constructor with specified pattern");
			}
		}
		else
		{
			// Without a pattern no pool can be built, so a type absent from the container is an
			// error.
			throw new IllegalArgumentException("Content pool of type " + ClassReflection.getSimpleName(contentType)
					+ " not found in pool container");
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends Content> T obtain(Class<T> contentType)
	{
		Pool<T> contentPool = poolContainer.getPool(contentType);

		if(contentPool == null)
		{
			this.createPoolForType(contentType);
			contentPool = poolContainer.getPool(contentType);
		}

		T content = contentPool.obtain();

		// A reused instance still carries this extension, so it is added only on the first obtain
		// of each instance.
		if(!content.hasExtension(this))
		{
			content.addExtension(this);
		}

		return content;
	}

	public <T extends Content> void free(T content)
	{
		// Looks up the pool by runtime class, so the content must come from a pool registered for
		// exactly that class.
		Pool<T> pool = (Pool<T>) poolContainer.getPool(content.getClass());
		pool.free(content);
	}

	@Override
	public void onShown(Content content)
	{
	}

	@Override
	public void onHidden(Content content)
	{
		// Hiding returns the content to its pool, where a later obtain may hand it out again.
		this.free(content);
	}

	@Override
	public void onBuild(Content content, float width, float height)
	{
	}

	@Override
	public void onPrepare(Content content, float width, float height)
	{
	}

	@Override
	public void onDispose(Content content)
	{
	}

	@Override
	public void onExtensionRemoved(Content content)
	{
		// Adds itself back at once, so removeExtension cannot detach the pool from a content.
		content.addExtension(this);
	}

	public final class AutoContentPool<T extends Content> extends Pool<T>
	{
		private final Constructor constructor;
		private final Object[] arguments;

		protected AutoContentPool(Constructor constructor, Object[] arguments)
		{
			super(1);
			this.constructor = constructor;
			// Copies the array so later changes to the caller's array do not reach this pool; the
			// elements themselves are shared.
			this.arguments = new Object[arguments.length];

			int n = arguments.length;

			for(int i = 0; i < n; i++)
			{
				this.arguments[i] = arguments[i];
			}
		}

		@SuppressWarnings("unchecked")
		protected T newObject()
		{
			T newObject;

			try
			{
				// Every new instance gets the same argument objects. A failure is printed and
				// rethrown unchecked with the class name.
				newObject = (T) constructor.newInstance(arguments);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();

				throw new RuntimeException("Failed to instantiate new object of content: "
						+ constructor.getDeclaringClass().getName() + " : " + ex.getMessage());
			}

			return newObject;
		}
	}
}
