package com.pelmenex.x.net;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.utils.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Classe que representa um gerenciador de requisições de rede. Nada aqui garante que será possível realizar requisições, apenas prepara-os como objetos.
 */
public class Http {

	public static String USER_AGENT = "Mozilla/5.0";
	
	
	public static abstract class Headers {
		
		public static final String X_RESPONSE_CONTENT_SIZE_HINT = "X-XRCHint-Size";
		
		private Headers() { }
		
	}
	
	
	
	/**
	 * Both helpers belong to this Http instance and keep their state between requests until clear
	 * or reset is called.
	 */
	private final Request.Url.Builder urlBuilder = new Request.Url.Builder();
	private final Request.Sender requestSender = new Request.Sender();
	
	public Http() {}
	
	
	
	/**
	 * Retorna o construtor de Url síncrono interno e reutilizável
	 * @return o construtor de Url
	 * @see Request.Sender#send()
	 */
	
	public Request.Url.Builder getUrlBuilder() {
		return this.urlBuilder;
	}
	
	/**
	 * Retorna o enviador de requisições interno reutilizável.
	 * @return o enviador de requisições
	 */
	public Request.Sender getRequestSender() {
		return this.requestSender;
	}
	
	
	
	/**
	 * Classe que representa os estados de uma requisição HTTP. As fases da classe podem ser descriminadas como:
	 * <ol>
	 * <li>{@link #send(com.pelmenex.x.utils.ThreadPool) send}: Fase inicial que se inicia a requisição e bloqueia outras chamadas</li>
	 * <li>Fase de recebimento: Essa fase onde ocorrem as chamadas até a obtenção da resposta pelo servidor</li>
	 * <li>{@link #finish() finish}: Fim da requisição, retornando seus estados as condições iniciais para futuras requisições</li>
	 * </ol>
	 */
	public static class Request {

		public enum Method {
			GET ("GET"),
			POST ("POST");
			
			Method(String valueForRequest) {
				this.requestVal = valueForRequest;
			}
			
			private final String requestVal;
			
			protected String getRequestValue() { return this.requestVal; }
			
		}
		
		public enum Error {
			TIMEOUT,
			FAILED
		}
		
		/**
		 * Classe construtora de {@link Request}. Esta é preparada para manipular n requisições com suas especificações
		 */
		public static class Sender {
			
			public Sender() {
				this.reset();
			}
			
			private ThreadPool threadPool;
			private Url url;
			private Method method;
			
			private int timeoutMillis;
			private int contentLengthHint;
			
			private Response.Listener listener;
			
			private boolean printStackTraceOnFailed = true;
			
			public Sender setPrintStackTraceOnFailed(boolean v) {
				this.printStackTraceOnFailed = v;
				return this;
			}
			
			public boolean getPrintStackTraceOnFailed() { return this.printStackTraceOnFailed; }
			
			public Sender setThreadPool(ThreadPool tp) {
				this.threadPool = tp;
				return this;
			}
			
			public ThreadPool getThreadPool() {
				return this.threadPool;
			}
			
			public Url getUrl() {
				return this.url;
			}
			
			public Sender setUrl(Url url) {
				this.url = url;
				return this;
			}
			
			public int getTimeoutMillis() {
				return this.timeoutMillis;
			}
			
			public Sender setTimeoutMillis(int time) {
				this.timeoutMillis = time;
				return this;
			}
			
			public int getContentLengthHint() {
				return this.contentLengthHint;
			}
			
			public Sender setContentLengthHint(int size) {
				this.contentLengthHint = size;
				return this;
			}
			
			public Method getMethod() {
				return this.method;
			}
			
			public Sender setMethod(Method method) {
				this.method = method;
				return this;
			}
			
			public Response.Listener getListener() {
				return this.listener;
			}
			
			public Sender setListener(Response.Listener listener) {
				this.listener = listener;
				return this;
			}
			
			public Request send() {
				// The Request comes from the libgdx pool. finish returns it, with its Url, to the
				// pool after the listener runs, so the returned reference is meaningful only until
				// then.
				final Request request = Pools.obtain(Request.class);
				request.setListener(this.listener);
				// The Url is copied into a pooled one, so the request owns its copy and the
				// Sender's Url may change afterwards. setUrl must have been called, since fill is
				// invoked on it directly. Properties are copied as they are, already encoded if
				// the source came from Builder.build; prepare is not run again.
				request.setUrl(this.url.fill(Pools.obtain(Url.class)));
				request.setContentLengthHint(this.contentLengthHint);
				request.setTimeoutMillis(this.timeoutMillis);
				request.setMethod(this.method);
				request.setPrintStackTraceOnFailed(this.printStackTraceOnFailed);
				request.send(this.threadPool);
				
				return request;
			}
			
			/**
			 * Defaults are 4000 ms for both the connect and read timeouts, an initial buffer cap
			 * of 131072 bytes, GET, no pool and no listener.
			 */
			public Sender reset() {
				this.threadPool = null;
				this.url = null;
				this.timeoutMillis = 4 * 1000;		// $<= 4 segundos
				this.contentLengthHint = 128 * 1024;
				this.method = Method.GET;
				this.listener = null;
				
				return this;
			}
			
		}
		
		/**
		 * Classe responsável pela criação da url. Ela recebe todas as parte e propriedades iniciais da url e processa sobre essas características.
		 */
		public static class Url {
			
			public static class Builder {
				
				private String url;
				private final Array<String> properties = new Array<String>();
				private String encoding = "UTF-8";
				
				public Builder() { }
				
				/**
				 * Altera o formato de codificação UTF-8 padrão por outro informado como parâmetro.
				 * @param e o nome do novo formato de codificação
				 * @return se bem sucedido, o construtor atual
				 */
				public Builder setEncoding(String e) {
					this.encoding = e;
					return this;
				}
				
				/**
				 * Retorna o nome referente ao formato de codificação atual. O valor padrão é <code>"UTF-8"</code>
				 * @return o valor textual do formato atual associado ao construtor
				 */
				public String getEncoding() { return this.encoding; }
				
				/**
				 * Altera o valor da url de destino. Esse representa o caminho pelo qual o recurso está alocado. Mesmo em {@link Request.Method#GET}, o caminho especificado
				 * não possui as propriedades anexadas. <code>null</code> não é aceito ao construir a url
				 * @param u Url de destino
				 * @return se bem sucedido, esse construtor
				 */
				public Builder setUrl(String u) {
					this.url = u;
					return this;
				}
				
				/**
				 * Retorna o caminho representativo do recurso para essa requisição
				 * @return url do recurso
				 */
				public String getUrl() { return this.url; }
				
				/**
				 * Adiciona uma propriedade à requisição. No valor padrão {@link Request.Method#GET} as propriedades juntam-se à url como valores após um ponto de interrogação. Em
				 * {@link Request.Method#POST} as propriedades não são anexadas à url
				 * @param key nome da chave da propriedade
				 * @param value valor da propriedade
				 * @return se bem sucedido, esse construtor
				 * @see Url#buildForMethod(Request.Method)
				 */
				public Builder addProperty(String key, String value) {
					// Keys and values share one flat array, with the key at an even index and its
					// value at the next one. prepare rejects an odd count.
					this.properties.ensureCapacity(2);
					this.properties.add(key); this.properties.add(value);
					return this;
				}
				
				/**
				 * Adiciona todas as propriedades da lista de propriedades a esse construtor de requisição.
				 * Todos as propriedades presentes na lista estão sujeitas às mesmas normas de {@link Request.Method}
				 * @param properties lista de propriedades, em pares de chave e valor
				 * @return se bem sucedido, esse construtor de uri
				 */
				public Builder addAllProperties(Array<String> properties) {
					// Added as is, so the list must also alternate key and value.
					this.properties.addAll(properties);
					return this;
				}
				
				/**
				 * Retorna o mapa de propriedades do construtor de requisição. Os mapas retornados são ligados internamente ao do builder. Portanto, qualquer modificação direta feita
				 * aqui é aplicada a construtores e afins. Não é recomendado quaisquer alterações via instância retornando aqui, pois afeta o comportamento do construtor de requisição.
				 * Para mais informações, observe a documentação de {@link Builder#addProperty(String, String)}
				 * @return o mapa de propriedades das requisições
				 */
				public Array<String> getProperties() { return this.properties; }
				
				/**
				 * The builder's list is copied into a pooled Url and only the copy is URL-encoded,
				 * so the builder can build again without double encoding. A null url, an odd
				 * property count or a null property throws here. An unknown encoding name also
				 * throws, wrapped in a RuntimeException.
				 */
				public Url build() {
					final Url url = Pools.obtain(Url.class);
					
					url.setUrl(this.url);
					url.setProperties(this.properties);
					url.setEncoding(this.encoding);
					
					final String urlMessage;
					if((urlMessage = url.prepare()) != null) throw new RuntimeException("Url has errors: " + urlMessage);
					
					return url;
				}
				
				/**
				 * Apaga todos os valores associados à nova requisição. Após chamada desse método, os valores padrões são adotados pelo construtor
				 * @return se bem sucedido, esse construtor
				 */
				public Builder clear() {
					this.properties.clear();
					this.url = null;
					this.encoding = "UTF-8";
					
					return this;
				}
				
			}
			
			private String url;
			private Array<String> properties;
			private String encoding;
			
			private boolean encoded;
			
			protected Url() {  }
			
			/**
			 * The properties array is kept and emptied, so a later setProperties appends into it
			 * instead of allocating.
			 */
			protected void reuse() {
				this.encoded = false;
				this.url = null;
				this.encoding = null;
				if(this.properties != null) this.properties.clear();
				
				Pools.free(this);
			}
			
			/**
			 * Transfere a url, as propriedades e a codificação deste objeto para o objeto url especificado.
			 * @param u a nova url recebendo os dados da antiga url
			 * @return a instância especificada
			 */
			protected Url fill(Url u) {
				u.setUrl(this.url);
				if(this.properties != null) u.setProperties(this.properties);
				u.setEncoding(this.encoding);
				
				return u;
			}
			
			
			protected void setUrl(String url) {
				this.url = url;
			}
			
			/**
			 * Appends rather than replaces, so two calls concatenate both lists. Pooled instances
			 * start empty because reuse clears them.
			 */
			protected void setProperties(Array<String> properties) {
				if(this.properties == null)
					this.properties = new Array<String>(properties.size);
				
				this.properties.addAll(properties);
			}
			
			protected void setEncoding(String enc) {
				this.encoding = enc;
			}
			
			/**
			 * Adiciona cada par de propriedades como propriedade de requisição (cabeçalho) da conexão específica.
			 * @param connection conexão à url
			 */
			protected void addConnectionProperties(HttpURLConnection connection) {
				// Pairs at i and i+1 are sent as request headers for every method. For GET they
				// also appear in the query string.
				if(this.properties != null && this.properties.size != 0) {
					
					for(int i = 0, n = properties.size; i < n; i += 2)
						connection.addRequestProperty(this.properties.get(i), this.properties.get(i + 1));
				}
			}
			
			/**
			 * Prepara a url para seu uso direto em uma conexão. Caso existam erros neste em relação ao caminho da origem e o mapa de propriedades, o erro será reportada como valor textual
			 * @return reporte de erro, caso a url esteja com erro.
			 */
			protected String prepare() {
				if(this.url == null)
					return "url cannot be null";
				
				if(this.properties != null) { // $<= mapa com propriedades  
					
					if(this.properties.size % 2 != 0) // $<= mapa não tem a quantidade de chaves iguais
						return "url properties must consist of key value pairs";
					
					// prepare may run more than once. Without this flag each run would encode
					// already encoded text again: "a b" becomes "a+b", then "a%2Bb".
					if(!this.encoded) { // $<= condiçao de mapa já preparado anteriormente
						if(this.encoding == null) { // $<= sem codificação: apenas valida as propriedades
							
							for(int i = 0, n = this.properties.size; i < n; i++) {
								Log.trace(this, this.properties.get(i));
								
								if(this.properties.get(i) == null)
									return "url cannot have null properties";
							}
						}
						
						else { // $<= codifica cada propriedade com o formato informado
							for(int i = 0, n = this.properties.size; i < n; i++) {
								final String prop = this.properties.get(i);
								if(prop == null)
									return "url cannot have null properties";
								
								try { this.properties.set(i, URLEncoder.encode(prop, this.encoding)); }
								catch(Exception ex) { throw new RuntimeException(ex); }
							}
						}
					}
				
				}
				
				this.encoded = true;
				return null;
			}
			
			/**
			 * Each Url has its own, so requests built on different threads do not share it. Its
			 * length is reset at each use, so only the returned String lasts.
			 */
			private final com.badlogic.gdx.utils.StringBuilder urlForGet = new com.badlogic.gdx.utils.StringBuilder(128);
			protected String buildForMethod(Method method) {
				// For POST the bare url is used. Properties then reach the server only as headers,
				// since no body is written.
				if(method == Method.POST) return this.url;
				
				if(this.properties != null && this.properties.size != 0) {
					this.urlForGet.length = 0;
					// Only a starting capacity; append grows the builder if this estimate is
					// short.
					this.urlForGet.ensureCapacity(this.url.length() + 1 + calculateLength(this.properties) + this.properties.size / 2 - 1);
					// With url "u" and pairs a=1 and b=2, this yields "u?a=1&b=2".
					this.urlForGet.append(this.url).append('?');
					this.urlForGet.append(this.properties.first())
					                   .append('=')
					                   .append(this.properties.get(1));
					
					for(int i = 2, n = this.properties.size; i < n; i += 2) {
						this.urlForGet.append('&').append(this.properties.get(i))
						               .append('=')
						               .append(this.properties.get(i + 1));
					}
					
					return this.urlForGet.toString();
				}
				
				return this.url;
			}
			
			/**
			 * Soma o tamanho de todas as propriedades, usado para estimar o tamanho final da url.
			 * @param properties mapa de propriedades
			 * @return soma dos tamanhos das propriedades
			 */
			private static int calculateLength(Iterable<String> properties) {
				int endLen = 0;
				
				for(String prop : properties)
					endLen += prop.length();
				
				return endLen;
			}
			
		}
		
		
		
		final class HttpThreadTask extends ThreadPool.ThreadTask {
			
			private volatile boolean canceled;
			
			private final Runnable runFinish = new Runnable() {
				
				@Override
				public void run() {
					Request.this.finish();
				}
				
			};
			
			private HttpThreadTask() {  }
			
			/**
			 * Clears a cancel flag left over from an earlier use of this pooled request.
			 */
			protected void prepare() {
				this.canceled = false;
			}
			
			@Override
			protected boolean perform(ThreadPool threadPool) {
				
				HttpURLConnection connection = null;
				InputStream instream = null;
				
				try {
					// A malformed built URL throws MalformedURLException, which ends as FAILED.
					final URL url = new URL(Request.this.url.buildForMethod(Request.this.method));
					
					connection = (HttpURLConnection)url.openConnection();
					connection.setDoOutput(false);
					connection.setDoInput(true);
					connection.setRequestMethod(Request.this.method.getRequestValue());
					Request.this.url.addConnectionProperties(connection);
					
					// setRequestProperty replaces any value with the same key added by
					// addConnectionProperties above, so these two headers always carry the values
					// set here.
					connection.setRequestProperty("User-Agent", Http.USER_AGENT);
					connection.setRequestProperty( "Accept-Language", "en-US,en;q=0.5" );
					// For HttpURLConnection a timeout of 0 means waiting indefinitely. A negative
					// timeout throws IllegalArgumentException and ends as FAILED.
					connection.setReadTimeout(Request.this.timeoutMillis);
					connection.setConnectTimeout(Request.this.timeoutMillis);
					
					connection.connect();
					
					// HttpURLConnection throws here for error status codes, so those responses
					// also end as FAILED.
					instream = connection.getInputStream();
					final int contentLength = connection.getContentLength();
					// With the default hint of 131072: a declared length of 1048576 starts at
					// 131072, a declared 500 starts at 500, and an unknown length (-1) starts at
					// the hint. The buffer still grows past this.
					final int initialCapacity = contentLength >= 0
						? Math.min(contentLength, Request.this.contentLengthHint)
						: Request.this.contentLengthHint;
					// Math.max keeps a negative hint from reaching ByteArrayOutputStream, which
					// rejects negative sizes.
					final ByteArrayOutputStream outstream = new ByteArrayOutputStream(Math.max(initialCapacity, 0));
					final byte[] chunk = new byte[8192];
					
					// Each read asks for at most the bytes still declared. A declared 10000 reads
					// up to 8192, then up to 1808. The loop also ends on -1 or cancel.
					int total = 0;
					// para quando o tamanho informado é atingido, pois uma leitura de tamanho zero não indica o fim do fluxo
					for(int n; !this.canceled && (contentLength < 0 || total < contentLength)
							&& (n = instream.read(chunk, 0, contentLength < 0 ? chunk.length : Math.min(chunk.length, contentLength - total))) != -1;) {
						outstream.write(chunk, 0, n);
						total += n;
					}
					
					final byte[] inbuffer = outstream.toByteArray();
					
					// When canceled, no content is set. With no error either, finish skips the
					// listener.
					if(!this.canceled) {
						final char[] data;
						
						// First pass counts characters from lead bytes: 0xxxxxxx is one byte,
						// 110xxxxx two, 1110xxxx three, 11110xxx four. Any other lead byte, such
						// as a stray continuation byte, or a lead byte whose sequence is cut off
						// at the end, counts as one character, so this trace never fails the
						// request.
						int length = 0;
						for(int i = 0, n = inbuffer.length; i < n; i++) {
							int b = inbuffer[i] & 255;
							if(b >> 7 == 0) length += 1;
							else if(b >> 5 == 0x06 && i + 1 < n) {
								length += 1;
								i++;
							}
							else if(b >> 4 == 0x0e && i + 2 < n) {
								length += 1;
								i += 2;
							}
							else if(b >> 3 == 0x1e && i + 3 < n) {
								length += 1;
								i += 3;
							}
							else length += 1;
						}
						
						data = new char[length];

						// Second pass. For example, 0xC3 0xA9 gives (195-192)*64 + (169-128) =
						// 3*64 + 41 = 233. A byte the first pass counted alone gives U+FFFD.
						int index = 0;
						Log.trace(data.length);
						for(int i2 = 0; i2 < length; i2++) {
							int x = inbuffer[index++] & 255;
							if((x >> 7) == 0) { data[i2] = (char)x; }
							else if((x >> 5) == 0x06 && index < inbuffer.length) {
								int y =	inbuffer[index++] & 255;
								data[i2] = (char)(((x - 192) * 64) + (y - 128));
							}
							else if((x >> 4) == 0x0e && index + 1 < inbuffer.length) {
								int y = inbuffer[index++] & 255;
								int z = inbuffer[index++] & 255;
								data[i2] = (char)(((x - 224) * 4096) + ((y - 128) * 64) + (z - 128));
							}
							else if ((x >> 3) == 0x1e && index + 2 < inbuffer.length) {
								int y = inbuffer[index++] & 255;
								int z = inbuffer[index++] & 255;
								int w = inbuffer[index++] & 255;
								data[i2] = (char)(((x - 240) * 262144) + ((y - 128) * 4096) + ((z - 128) * 64) + (w - 128));
							}
							else data[i2] = '\uFFFD';
							
							Log.trace(data[i2]);
						}
						
						Log.trace(this, new String(data));
						
						// The content handed to the listener comes from this String decoding of
						// the raw bytes.
						Request.this.response.setContent(new String(inbuffer, "UTF-8").toCharArray());
					}
					
				}
				catch(SocketTimeoutException ex) {
					// A timeout records only the TIMEOUT code, with no message.
					Request.this.response.setError(Error.TIMEOUT);
				}
				catch(Exception ex) {
					// The message is recorded only when printing is enabled; otherwise
					// getErrorMessage stays null.
					if(Request.this.printStackTraceOnFailed) {
						ex.printStackTrace();
						Request.this.response.setErrorMessage(ex.toString());
					}
					
					Request.this.response.setError(Error.FAILED);
				}
				finally {
					// finish is posted on every path (success, error or cancel), so the request
					// always goes back to the pool. It is posted before the stream is closed.
					threadPool.postCallback(this.runFinish);
					
					try {
						if(instream != null) {
							try { instream.close(); }
							catch(Exception ex) {
								if(Request.this.printStackTraceOnFailed)
									ex.printStackTrace();
							}
						}
					}
					finally {
						if(connection != null)
							connection.disconnect();
					}
				}
				
				return true;
			}
			
			@Override
			public void cancel() {
				this.canceled = true;
			}
			
		}
		
		
		
		private final HttpThreadTask threadTask = new HttpThreadTask();
		private final Response response = new Response();
		
		private Url url;
		private boolean printStackTraceOnFailed;
		private int timeoutMillis;
		private int contentLengthHint;
		private Method method;
		
		private Response.Listener listener;
		
		private boolean sent;
		
		protected Request() {  }
		
		protected void setUrl(Url u) {
			this.url = u;
		}
		
		public Url getUrl() { return this.url; }
		
		protected void setPrintStackTraceOnFailed(boolean v) {
			this.printStackTraceOnFailed = v;
		}
		
		public boolean getPrintStackTraceOnFailed() {
			return this.printStackTraceOnFailed;
		}
		
		protected void setTimeoutMillis(int v) {
			this.timeoutMillis = v;
		}
		
		public int getTimeoutMillis() {
			return this.timeoutMillis;
		}
		
		protected void setContentLengthHint(int v) {
			this.contentLengthHint = v; 
		}
		
		public int getContentLengthHint() {
			return this.contentLengthHint;
		}
		
		protected void setMethod(Method m) {
			this.method = m;
		}
		
		public Method getMethod() {
			return this.method;
		}
		
		protected void setListener(Response.Listener l) {
			this.listener = l;
		}
		
		public Response.Listener getListener() {
			return this.listener;
		}
		
		public boolean isSent() { return this.sent; }
		
		protected void send(ThreadPool threadPool) {
			if(threadPool == null)
				throw new IllegalArgumentException("threadPool cannot be null.");
			
			// sent stays true until reuse, so a Request cannot be posted twice while in flight.
			if(this.sent)
				throw new IllegalStateException("The http request is already sent. Wait for it to finish");
			
			if(this.url == null)
				throw new IllegalStateException("cannot sent a http request without the url");
			
			this.sent = true;
			// Resets the task's cancel flag before posting, so a cancel from an earlier use does
			// not stop this one.
			this.threadTask.prepare();
			
			threadPool.postTask(this.threadTask);
		}
		
		protected void finish() {
			// Without content or error, as after a cancel, the listener is skipped and the request
			// is only recycled.
			if(!this.response.isReceived())
				this.reuse();
			
			else {
				if(this.listener != null)
					this.listener.onResponse(this, this.response);
				
				// Right after the listener returns, the response is cleared and the request, with
				// its Url, goes back to the pool. A listener may keep the content array, but not
				// the Request or Response.
				this.response.clear();
				this.reuse();
			}
		}
		
		/**
		 * Cancela essa requisição via thread. É pré-requisito que esta tenha sido enviada através de {@link #send(ThreadPool) send}. Após chamada, as ações do {@link ThreadPool}
		 * subjacente não pararão, entretanto o Request ao final do evento não notificará {@link Response.Listener#onResponse(Request, Response) Listener.onResponse}. O cancelamento
		 * atual não aborta o canal de comunicação, apenas marca a tarefa como cancelada
		 */
		public void cancel() {
			// Only sets a flag. A cancel seen after the content is set still delivers the response
			// to the listener.
			synchronized (this) {
				this.threadTask.cancel();
			}
		}
		
		/**
		 * Also frees the Url. After Pools.free, the next obtain may hand out this same instance.
		 */
		protected void reuse() {
			this.sent = false;
			if(this.url != null) this.url.reuse();
			this.url = null;
			this.timeoutMillis = 0;
			this.contentLengthHint = 0;
			this.method = null;
			this.listener = null;
			this.printStackTraceOnFailed = false;
			
			Pools.free(this);
		}
		
	}
	
	/**
	 * Classe que representa a resposta de um requerimento de {@link Request}. A classe é responsável apenas pelos bytes que compõem a resposta de uma requisição e os estados
	 * da resolução da resposta
	 */
	public static class Response {
		
		private char[] content;
		private Request.Error error;
		private String errorMessage;
		
		protected Response() {  }
		
		protected void setContent(char[] b) {
			this.content = b;
		}
		
		public char[] getContent() { return this.content; }
		/**
		 * new String throws NullPointerException on null content, so check hasContent first.
		 */
		public String getContentAsString() { return new String(this.content); }
		
		public void releaseContent() {
			this.content = null;
		}
		
		protected void setError(Request.Error e) {
			this.error = e;
		}
		
		public Request.Error getError() { return this.error; }
		
		protected void setErrorMessage(String str) {
			this.errorMessage = str;
		}
		
		public String getErrorMessage() { return this.errorMessage; }
		
		public boolean hasError() { return this.error != null; }
		
		public boolean hasContent() { return this.content != null; }
		
		protected boolean isReceived() {
			// finish calls the listener only when this is true.
			return this.error != null || this.content != null;
		}
		
		protected void clear() {
			this.content = null;
			this.error = null;
			this.errorMessage = null;
		}
		
		
		
		public static interface Listener {
			public void onResponse(Request request, Response response);
		}
		
	}
	
	
	
}
