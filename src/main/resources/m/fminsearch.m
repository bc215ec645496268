% [x,fval]=fminsearch(f,x0): a minimum x of the function f of one or several variables (a vector
% x), searched from x0 by the Nelder-Mead simplex, and f(x). f as feval takes it: a handle, a
% function's name, or an expression in x. The first simplex is x0 and x0 with each element in
% turn 5 % larger (0.00025 where it is 0); the search ends when the simplex and its values have
% shrunk below 1e-10, or after 200 steps a variable.
function [x,fx]=fminsearch(f,x0)
  n=numel(x0);
  V=zeros(n+1,n);
  F=zeros(1,n+1);
  for i=1:n+1
    V(i,:)=x0(:)';
    if i>1
      if x0(i-1)==0
        V(i,i-1)=0.00025;
      else
        V(i,i-1)=1.05*x0(i-1);
      end
    end
    x=reshape(V(i,:),size(x0));
    F(i)=feval(f,x);
  end
  for it=1:200*n
    % best first, worst last
    [F,k]=sort(F);
    V=V(k,:);
    if max(abs(F(2:n+1)-F(1)))<=1e-10 & max(max(abs(V(2:n+1,:)-ones(n,1)*V(1,:))))<=1e-10
      break;
    end
    c=sum(V(1:n,:),1)/n;
    xr=2*c-V(n+1,:);
    x=reshape(xr,size(x0));
    fr=feval(f,x);
    if fr<F(1)
      xe=3*c-2*V(n+1,:);
      x=reshape(xe,size(x0));
      fe=feval(f,x);
      if fe<fr
        V(n+1,:)=xe;
        F(n+1)=fe;
      else
        V(n+1,:)=xr;
        F(n+1)=fr;
      end
    elseif fr<F(n)
      V(n+1,:)=xr;
      F(n+1)=fr;
    else
      % contract outside or inside; shrink towards the best point when that fails
      if fr<F(n+1)
        xc=1.5*c-0.5*V(n+1,:);
      else
        xc=0.5*c+0.5*V(n+1,:);
      end
      x=reshape(xc,size(x0));
      fc=feval(f,x);
      if fc<min(fr,F(n+1))
        V(n+1,:)=xc;
        F(n+1)=fc;
      else
        for i=2:n+1
          V(i,:)=(V(1,:)+V(i,:))/2;
          x=reshape(V(i,:),size(x0));
          F(i)=feval(f,x);
        end
      end
    end
  end
  x=reshape(V(1,:),size(x0));
  fx=F(1);
end
